/*
 * Re-exposes the generated id of the contributor avatar size dimension.
 */
package res;

import flipboard.app.R;

public final class ResDimen {
    public static final int contributor_avatar_size = R.dimen.contributor_avatar_size;
}
