/*
 * Holds the generated ids for the toolbar, the contributor list and row views, the header title,
 * the follow button, and the invite-contributors and search entries.
 */
package res;

import flipboard.app.R;

public final class ResId {
    public static final int toolbar = R.id.toolbar;
    public static final int contributor_list = R.id.contributor_list;
    public static final int header_title = R.id.header_title;
    public static final int contributor_title = R.id.contributor_title;
    public static final int contributor_beat = R.id.contributor_beat;
    public static final int contributor_avatar = R.id.contributor_avatar;
    public static final int follow_button = R.id.follow_button;
    public static final int invite_contributors = R.id.invite_contributors;
    public static final int search = R.id.search;
}
