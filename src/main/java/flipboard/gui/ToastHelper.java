/*
 * Shows an error message as a long toast over the given activity.
 */
package flipboard.gui;

import android.app.Activity;
import android.widget.Toast;

public final class ToastHelper {
    public static void showError(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
