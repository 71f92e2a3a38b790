/*
 * Robolectric tests of HomeCarouselActivity. They cover how buildIntent and createIntent turn a
 * CarouselAction into intent extras and flags, and which page the carousel opens on. They also
 * cover swiping, the history hint toast, and whether the view model survives recreation.
 * Activities are built through start, which passes "test" as the origin and idles before
 * returning.
 */
package flipboard.gui.board

import android.content.Intent
import android.view.MotionEvent
import flipboard.SignedIn
import flipboard.app.R
import flipboard.gui.CarouselLayout
import flipboard.gui.board.HomeCarouselActivity.CarouselAction
import flipboard.gui.board.HomeCarouselActivity.CarouselAction.*
import flipboard.service.FlipboardManager
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeCarouselTest : SignedIn() {

    private fun start(action: CarouselAction? = null) = Robolectric.buildActivity(HomeCarouselActivity::class.java,
        HomeCarouselActivity.buildIntent(app, "test", action)).setup().also { idle() }

    private fun HomeCarouselActivity.carousel() = findViewById<CarouselLayout>(R.id.home_carousel)

    /**
     * Fakes a left swipe: down at x=300, then up at x=50 on the same row 100 ms later, with no
     * move events between.
     */
    private fun CarouselLayout.swipeLeft() {
        dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300f, 100f, 0))
        dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 50f, 100f, 0))
    }

    @Test
    fun intentsCarryWhatEachActionAsksFor() {
        // Reads the target, section id, content guide group id and page index, with -1 standing
        // for a missing index.
        fun extras(action: CarouselAction?) = HomeCarouselActivity.buildIntent(app, "from", action).run {
            listOf(getStringExtra("extra_home_carousel_target"), getStringExtra("extra_home_carousel_target_section_id"),
                getStringExtra("extra_content_guide_target_group_id"), getIntExtra("extra_target_page_index", -1))
        }
        // Section and create-board actions name a target and stay on page 0; the content guide
        // goes to page 2; page actions set only the index; no action gives page 0 and no target.
        assertEquals(listOf("section", "s1", null, 0), extras(SectionAction("s1")))
        assertEquals(listOf("create_board", null, null, 0), extras(CreateBoardAction()))
        assertEquals(listOf(null, null, "g1", 2), extras(ContentGuideAction("g1")))
        assertEquals(listOf(null, null, null, 1), extras(FirstPageAction()))
        assertEquals(listOf(null, null, null, 3), extras(ThirdPageAction()))
        assertEquals(listOf(null, null, null, 4), extras(FourthPageAction()))
        assertEquals(listOf(null, null, null, 0), extras(null))
        val intent = HomeCarouselActivity.createIntent(app, "widget")
        assertEquals("widget", intent.getStringExtra("flipboard_nav_from"))
        // The flags must be exactly these two, which start a new task in place of any existing
        // one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.flags)
    }

    @Test
    fun carouselShowsUserSectionsOpensOnTargetAndSwipes() {
        val user = FlipboardManager.getInstance().user
        for (i in 1..7) user.follow(user.getOrCreateSection("topic/t$i", "topic", "Topic $i", null, null, false))
        // After following seven more topics, getSections still gives exactly PAGE_COUNT entries.
        assertEquals(HomeCarouselActivity.PAGE_COUNT, start().get().getSections().size)
        assertEquals(1, start(FirstPageAction()).get().carousel().currentPage)
        val carousel = start(SectionAction("topic/food")).get().carousel()
        assertEquals("Food | Bread at home", text(carousel))
        carousel.swipeLeft()
        // Swiping from the food section lands on page 3 and shows the history hint toast.
        assertEquals(3, carousel.currentPage)
        assertEquals(app.getString(R.string.view_history_edu), ShadowToast.getTextOfLatestToast())
        start().get().carousel().swipeLeft()
        // A swipe in a second activity adds no toast: the count stays at one across activities.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun viewModelInitializesOnceAndKeepsBranchProperties() {
        val controller = start(FirstPageAction())
        val viewModel = controller.get().provideViewModel()
        controller.recreate()
        // Recreation returns the same model and keeps the first-page position.
        assertSame(viewModel, controller.get().provideViewModel())
        assertEquals(1, controller.get().carousel().currentPage)
        // A model that is already initialised must skip the block; fail fires if it runs.
        viewModel.initialize { fail("ran twice") }
        // The first call is checked for null, and equality then requires the second to be non-null
        // and equal.
        assertEquals(viewModel.getBranchProperties(app)!!, viewModel.getBranchProperties(app))
    }
}
