/*
 * Turns the user's followed sections into carousel pages. initialize must come first: it fills the
 * shared state holder with one SectionView per section and marks it loaded, and getPage reads
 * those views.
 */
package flipboard.gui

import android.app.Activity
import carousel.CarouselContract
import extensions.intExtra
import extensions.stringExtra
import flipboard.gui.board.HomeCarouselActivity
import flipboard.gui.section.SectionView
import flipboard.service.FlipboardManager
import flipboard.service.Section

class CarouselPagerAdapter(private val activity: Activity) {
    val sections = mutableListOf<Section>()
    private lateinit var state: CarouselContract.CarouselStateHolder

    fun initialize(state: CarouselContract.CarouselStateHolder) {
        this.state = state
        sections.clear()
        sections.addAll(FlipboardManager.getInstance().user.sections.take(HomeCarouselActivity.PAGE_COUNT))
        state.sectionViews.clear()
        sections.forEach { state.sectionViews[it] = SectionView(activity, it) }
        state.isLoaded = true
    }

    /**
     * Throws if index is out of range or the section has no view in the state.
     */
    fun getPage(index: Int): SectionView = state.sectionViews.getValue(sections[index])

    /** Reads the activity's current intent into [viewModel]; a target section gives its page index. */
    fun loadIntent(viewModel: HomeCarouselActivity.HomeViewModel) {
        val intent = activity.intent
        viewModel.targetPageIndex = intent.intExtra("extra_target_page_index", viewModel.targetPageIndex)
        viewModel.targetSectionId = intent.stringExtra("extra_home_carousel_target_section_id")
        // A match overrides the extra's index: extra 0 with the target on the third section gives
        // 2, while -1 (no match) keeps the extra's value.
        val index = sections.indexOfFirst { it.feedId == viewModel.targetSectionId }
        if (index >= 0) viewModel.targetPageIndex = index
    }
}
