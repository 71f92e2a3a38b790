/*
 * Re-exposes generated layout ids for the contributors screen, its rows and its header row.
 */
package res;

import flipboard.app.R;

public final class ResLayout {
    public static final int fragment_contributors = R.layout.fragment_contributors;
    public static final int item_contributor = R.layout.item_contributor;
    public static final int item_contributor_header = R.layout.item_contributor_header;
}
