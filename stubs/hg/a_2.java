// Stand-in for the snackbar library's action listener.
package hg;

import eg.j_2;

public interface a_2 {
    /** The action was clicked; the snackbar is dismissed after. */
    void a(j_2 snackbar);
}
