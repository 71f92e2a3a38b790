/*
 * A platform Toolbar subclass; inflateToolbarMenu adds the given menu resource's items to its
 * current menu.
 */
package flipboard.gui.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toolbar;

public class FLToolbar extends Toolbar {
    public FLToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void inflateToolbarMenu(int menuRes) {
        inflateMenu(menuRes);
    }
}
