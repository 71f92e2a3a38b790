// Stand-in for the snackbar library's callback; of its events this stand-in raises only f, dismissal.
package hg;

import eg.j_2;

public interface c_2 {
    void a(j_2 snackbar);

    void b(j_2 snackbar);

    void c(j_2 snackbar);

    void d(j_2 snackbar);

    void e(j_2 snackbar);

    /** The snackbar was dismissed. */
    void f(j_2 snackbar);
}
