// Stand-in for the snackbar library's manager: one snackbar is shown at a time.
package eg;

public final class l_2 {
    static j_2 shown;

    /** Shows the snackbar, dismissing the one already shown. */
    public static void c(j_2 snackbar) {
        if (shown != null) {
            shown.dismiss();
        }
        shown = snackbar;
        snackbar.show();
    }
}
