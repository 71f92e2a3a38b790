/*
 * A vertical column showing the section's title in 24sp text, then one line per item title, all
 * read once at construction.
 */
package flipboard.gui.section

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import flipboard.service.Section

class SectionView(context: Context, val section: Section) : LinearLayout(context) {
    init {
        orientation = VERTICAL
        addView(TextView(context).apply { text = section.title; textSize = 24f })
        section.items.forEach { item -> addView(TextView(context).apply { text = item.title }) }
    }
}
