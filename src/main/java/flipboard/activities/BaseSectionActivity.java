/*
 * Reads a section id and an optional current item id from the launching intent, looks the section
 * up among the current user's sections and resolves the item inside it, then hands the section
 * back to FlipboardManager when the window detaches.
 */
package flipboard.activities;

import android.content.Intent;
import android.os.Bundle;

import flipboard.model.FeedItem;
import flipboard.service.FeedItemHelper;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;

/**
 * 根据 intent 中的 sid 加载 section 及当前条目的 Activity。
 */
public abstract class BaseSectionActivity extends BaseActivity {

	protected String currentItemId;
	protected FeedItem currentItem;
	public Section section;

	@Override
	public Section getSection() {
		return section;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFinishing()) {
			return;
		}
		Intent intent = getIntent();
		String sectionId = intent.getStringExtra("sid");
        if (sectionId != null) {
            section = FlipboardManager.getInstance().getUser().findSection(sectionId);
        }

        String contextItem = intent.getStringExtra("extra_current_item");
        if (contextItem != null) {
        	// The item id is kept only when the section was found, so currentItemId and
        	// currentItem both stay null if either extra or the section is missing.
        	if (section != null) {
        		currentItemId = contextItem;
        		FeedItem item = section.findItemById(currentItemId);
        		currentItem = FeedItemHelper.resolveItem(item);
        	}
        }
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		FlipboardManager.getInstance().releaseSection(section, null);
	}
}
