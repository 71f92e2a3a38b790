/*
 * Base activity that tracks whether it is resumed, lets subclasses supply a section, and installs
 * a toolbar as the action bar.
 */
package flipboard.activities;

import android.app.Activity;

import flipboard.gui.actionbar.FLToolbar;
import flipboard.service.Section;

public class BaseActivity extends Activity {
    private boolean active;

    public Section getSection() {
        // Null unless a subclass overrides it.
        return null;
    }

    /** True between onResume and onPause. */
    public boolean isActive() {
        return active;
    }

    public void setupToolbar(FLToolbar toolbar) {
        setActionBar(toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    protected void onPause() {
        active = false;
        super.onPause();
    }
}
