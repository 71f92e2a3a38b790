/*
 * Re-exposes the generated colour resource ids for the snackbar and the undo and remove actions.
 */
package res;

import flipboard.app.R;

public final class ResColor {
    public static final int snackbar_background = R.color.snackbar_background;
    public static final int snackbar_text = R.color.snackbar_text;
    public static final int undo_action = R.color.undo_action;
    public static final int remove_action = R.color.remove_action;
}
