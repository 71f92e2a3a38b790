/*
 * The adapter and the page-index supplier are lateinit, so initialize must come before any page is
 * shown or touched. On attach, the activity intent's "flipboard_nav_from" extra goes to the
 * initNavigation callback. navigate shows the supplier's page, clamped to range. Swipes move one
 * page and notify the single listener; navigate does not.
 */
package flipboard.gui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import flipboard.service.Section
import kotlin.math.abs

/** Shows one page of its adapter at a time; a horizontal swipe moves to the next or previous page. */
class CarouselLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    interface OnPageChangeListener {
        fun onPageChanged(index: Int)
    }

    private lateinit var adapter: CarouselPagerAdapter
    private lateinit var targetPageIndex: () -> Int
    private var navigation: ((String?) -> Unit)? = null
    private var pageChangeListener: OnPageChangeListener? = null
    private var downX = 0f
    var currentPage = 0
        private set
    val currentSections: MutableList<Section> get() = adapter.sections

    fun initialize(adapter: CarouselPagerAdapter, targetPageIndex: () -> Int) {
        this.adapter = adapter
        this.targetPageIndex = targetPageIndex
    }

    fun initNavigation(navigation: (String?) -> Unit) {
        this.navigation = navigation
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        navigation?.invoke((context as Activity).intent.getStringExtra("flipboard_nav_from"))
    }

    fun navigate(navFrom: String?) = showPage(targetPageIndex())

    fun setOnPageChangeListener(listener: OnPageChangeListener) {
        pageChangeListener = listener
    }

    private fun showPage(index: Int) {
        if (currentSections.isEmpty()) return
        // With 5 sections, 7 shows page 4 and -1 shows page 0.
        currentPage = index.coerceIn(0, currentSections.size - 1)
        // Detaching first lets a cached page view be added again without it already having a
        // parent.
        removeAllViews()
        addView(adapter.getPage(currentPage))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) downX = event.x
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            val dx = event.x - downX
            // A leftward swipe (dx < 0) goes forward: page 2 with dx = -120 becomes 3.
            val next = currentPage + if (dx < 0) 1 else -1
            // Moves only past the paging slop and within bounds, so a left swipe on the last page
            // does nothing.
            if (abs(dx) > ViewConfiguration.get(context).scaledPagingTouchSlop && next in currentSections.indices) {
                showPage(next)
                pageChangeListener?.onPageChanged(next)
            }
        }
        // Consumes every event so that the UP following a DOWN reaches this view.
        return true
    }
}
