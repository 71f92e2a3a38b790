/*
 * A plain TextView subclass, built with XML attributes when inflated from a layout.
 */
package flipboard.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FLTextView extends TextView {
    public FLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
