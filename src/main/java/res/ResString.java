/*
 * Re-exposes generated string ids for the contributors screen: titles, owner and count labels, the
 * removal prompt and its actions, and a posting error message.
 */
package res;

import flipboard.app.R;

public final class ResString {
    public static final int contributors = R.string.contributors;
    public static final int magazine_owner = R.string.magazine_owner;
    public static final int one_contributor = R.string.one_contributor;
    public static final int contributors_count_format = R.string.contributors_count_format;
    public static final int remove_contributor_prompt = R.string.remove_contributor_prompt;
    public static final int remove = R.string.remove;
    public static final int contributor_removed = R.string.contributor_removed;
    public static final int undo = R.string.undo;
    public static final int comment_failed_to_post = R.string.comment_failed_to_post;
}
