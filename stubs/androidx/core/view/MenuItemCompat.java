// Stand-in for AndroidX Core's MenuItemCompat, called by its short names a and b.
package androidx.core.view;

import android.view.MenuItem;
import android.view.View;

public final class MenuItemCompat {
    /** Collapses the item's action view. */
    public static boolean a(MenuItem item) {
        return item.collapseActionView();
    }

    /** The item's action view. */
    public static View b(MenuItem item) {
        return item.getActionView();
    }
}
