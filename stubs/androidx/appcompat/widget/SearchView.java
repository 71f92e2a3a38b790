// Stand-in for AndroidX AppCompat's SearchView, kept small: the platform SearchView with AppCompat's listener.
package androidx.appcompat.widget;

import android.content.Context;

/**
 * Extends the platform SearchView, whereas AndroidX's SearchView extends LinearLayoutCompat
 * instead.
 */
public class SearchView extends android.widget.SearchView {
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public SearchView(Context context) {
        super(context);
    }

    public void setOnQueryTextListener(final OnQueryTextListener listener) {
        super.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return listener.onQueryTextSubmit(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return listener.onQueryTextChange(newText);
            }
        });
    }
}
