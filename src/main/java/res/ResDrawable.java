/*
 * Re-exposes generated drawable ids for row backgrounds and avatar placeholders.
 */
package res;

import flipboard.app.R;

public final class ResDrawable {
    public static final int row_background = R.drawable.row_background;
    public static final int avatar_placeholder = R.drawable.avatar_placeholder;
}
