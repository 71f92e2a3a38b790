package flipboard.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FLMediaView extends ImageView {
    public FLMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drops the image and the URL that a load still under way would set. */
    public void clear() {
        setImageDrawable(null);
        // ImageLoader sets its bitmap only while the tag still equals its URL.
        setTag(null);
    }
}
