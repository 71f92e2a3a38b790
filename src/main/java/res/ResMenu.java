/*
 * Re-exposes the generated id of the section menu resource.
 */
package res;

import flipboard.app.R;

public final class ResMenu {
    public static final int section = R.menu.section;
}
