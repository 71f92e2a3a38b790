// Stand-in for AndroidX AppCompat's SearchView, whose listener the app calls by its short names a and b.
package androidx.appcompat.widget;

import android.content.Context;

public class SearchView extends android.widget.SearchView {
    public interface OnQueryTextListener {
        /** The query text changed. */
        boolean a(String newText);

        /** The query was submitted. */
        boolean b(String query);
    }

    public SearchView(Context context) {
        super(context);
    }

    public void setOnQueryTextListener(final OnQueryTextListener listener) {
        super.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return listener.b(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return listener.a(newText);
            }
        });
    }
}
