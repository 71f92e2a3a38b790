/*
 * Launches and sets up the home carousel screen. `buildIntent` turns an optional `CarouselAction`
 * into intent extras: a target kind, a section id, a content guide group id and a page index.
 * `onCreate` copies those extras into `HomeViewModel` once. It then wires the `CarouselLayout`,
 * the `CarouselPagerAdapter` and the stacked scroll, and finally loads the intent target into the
 * adapter. A static `Trace` shared by all instances is stopped and cleared through
 * `stopTraceWithAttributes`.
 */
package flipboard.gui.board

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import carousel.CarouselContract
import com.flipboard.branch.BranchRepository
import com.flipboard.data.models.BranchProperties
import com.google.firebase.perf.metrics.Trace
import edu.ViewHistoryEduHelper
import extensions.intExtra
import extensions.stringExtra
import flipboard.app.R
import flipboard.gui.CarouselLayout
import flipboard.gui.CarouselPagerAdapter
import flipboard.gui.section.SectionView
import flipboard.service.Section
import viewmodel.ViewModelHost

/**
 * Activity hosting the home carousel.
 */
class HomeCarouselActivity : BaseBoardActivity() {
    private lateinit var carouselAdapter: CarouselPagerAdapter
    private lateinit var carouselLayout: CarouselLayout
    /**
     * Obtained lazily on first use, so the `ViewModel` instance comes from this activity's store
     * and outlives configuration recreation.
     */
    private val viewModel: HomeViewModel by lazy { ViewModelProvider(this)[HomeViewModel::class.java] }
    /**
     * Set only when `onCreate` receives a saved state bundle.
     */
    private var isRestored = false
    private var isCarouselVisible = false

    /**
     * Holds the carousel's shared state and the values taken from the launching intent, surviving
     * activity recreation.
     */
    class HomeViewModel(private val branchRepository: BranchRepository) : ViewModel(),
            ViewModelHost,
            CarouselContract.CarouselStateHolder {

        override var isLoaded = false
        override var isVisible = false
        override val sectionViews = mutableMapOf<Section, SectionView>()
        override val carouselName = "home_carousel"
        override val sectionFlags = mutableMapOf<Section, Boolean>()
        override val sectionNames = mutableMapOf<Section, String>()
        override var sectionFilter = CarouselContract.SectionFilter.ALL
        override var searchQuery: CharSequence = ""
        override var sortOrder = CarouselContract.SectionSource.USER_DEFINED

        private var initialized = false
        /**
         * Passed to the layout as a property reference, so the layout reads whatever value this
         * field holds when it needs it.
         */
        var targetPageIndex: Int = 0
        var navFrom: String? = null
        /**
         * Copied from the intent extras inside `initialize`, so later intents do not change it.
         */
        var targetSectionId: String? = null

        fun getBranchProperties(context: Context): BranchProperties? {
            // Delegates fully to the repository's `getOrCreate`.
            return branchRepository.getOrCreate(context)
        }

        // Runs the initialization only once for this view model.
        fun initialize(initialization: HomeViewModel.() -> Unit) {
            // Because the view model survives recreation, this guard keeps a recreated activity
            // from overwriting state already taken from the first intent.
            if (!initialized) {
                initialized = true
                initialization(this)
            }
        }
    }

    companion object {
        /**
         * Companion-level, so one trace is shared by every instance of the activity.
         */
        private var currentTrace: Trace? = null

        const val PAGE_COUNT: Int = 8

        @JvmStatic
        fun createIntent(context: Context, navFrom: String): Intent {
            // Passes no action, so the target extra is null and the page index is 0.
            return buildIntent(context, navFrom)
        }

        @JvmStatic
        fun buildIntent(
                context: Context,
                navFrom: String,
                targetProperties: CarouselAction? = null
        ): Intent {
            return Intent(context, HomeCarouselActivity::class.java).apply {
                putExtra("flipboard_nav_from", navFrom)
                // Starts a new task and clears the existing one, so the carousel opens as the
                // task's root.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                // `CoverStoriesAction` extends `SectionAction`, so it yields "section" with
                // section id "auth/flipboard/coverstories".
                val target = when (targetProperties) {
                    is CarouselAction.CreateBoardAction -> "create_board"
                    is CarouselAction.SectionAction -> {
                        putExtra("extra_home_carousel_target_section_id", targetProperties.sectionId)
                        "section"
                    }
                    else -> null
                }
                putExtra("extra_home_carousel_target", target)

                // Chosen independently of the target above. For example, `ContentGuideAction`
                // gives index 2 plus a group id extra, while `CreateBoardAction` or any section
                // action falls to 0.
                val targetIndex = when (targetProperties) {
                    is CarouselAction.ThirdPageAction -> 3
                    is CarouselAction.FourthPageAction -> 4
                    is CarouselAction.FirstPageAction -> 1
                    is CarouselAction.ContentGuideAction -> {
                        putExtra("extra_content_guide_target_group_id", targetProperties.contentGuideGroupId)
                        2
                    }
                    else -> 0
                }
                putExtra("extra_target_page_index", targetIndex)
            }
        }

        @Synchronized
        fun stopTraceWithAttributes(addAttributes: Trace.() -> Unit) {
            currentTrace?.apply {
                addAttributes()
                stop()
            }
            currentTrace = null
        }
    }


    override fun getCurrentSection(): Section? {
        return null
    }

    override fun getPageName(): String {
        return "HomeCarouselActivity"
    }

    override fun getSections(): MutableList<Section> {
        // Relies on `carouselLayout` having been assigned in `onCreate`; calling this earlier
        // fails on the `lateinit` field.
        return carouselLayout.currentSections
    }

    override fun provideViewModel(): HomeViewModel {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            isRestored = true
        }

        // A restored instance always keeps the carousel. Otherwise the decision comes from
        // `shouldShowCarousel`, and if it is false, this screen hands its flags and extras to
        // `BoardActivity` and closes.
        if (shouldShowCarousel() || savedInstanceState != null) {
            isCarouselVisible = true
        } else {
            startActivityWithoutTransitionAndClose(Intent(this, BoardActivity::class.java).forwardFlagsAndExtras(intent))
        }

        super.onCreate(savedInstanceState)

        viewModel.initialize {
            targetPageIndex = this@HomeCarouselActivity.intent.intExtra("extra_target_page_index", 0)
            navFrom = this@HomeCarouselActivity.intent.stringExtra("extra_home_carousel_target")
            targetSectionId = this@HomeCarouselActivity.intent.stringExtra("extra_home_carousel_target_section_id")
        }

        /* Set the base view here */
        setContentView(R.layout.activity_home_carousel)
        currentlyScrollingViews.add(containerView)
        initContainerView()

        carouselLayout = findViewById(R.id.home_carousel)
        carouselAdapter = CarouselPagerAdapter(this)

        // The adapter must exist before the layout is initialized with it.
        carouselLayout.initialize(carouselAdapter, viewModel::targetPageIndex)
        // Each navigation reloads the adapter from the view model's stored target before the
        // layout moves.
        carouselLayout.initNavigation { navFrom ->
            carouselAdapter.loadIntent(viewModel)
            carouselLayout.navigate(navFrom)
        }

        val viewHistoryEduHelper = ViewHistoryEduHelper(this, carouselLayout)
        stackedScroll.initializeForHomeCarousel(carouselLayout, viewHistoryEduHelper::tryShowViewHistoryEduOnHome)

        carouselLayout.setOnPageChangeListener(stackedScroll)

        // The adapter is initialized with the view model before the intent target is loaded into
        // it.
        carouselAdapter.initialize(viewModel)

        /* Initialize with the target carousel section for the intent */
        carouselAdapter.loadIntent(viewModel)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Makes the activity's intent property return the new intent. The view model fields read
        // in `onCreate` are not refreshed here.
        setIntent(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun shouldShowCarousel(): Boolean {
        return true
    }

    sealed class CarouselAction {
        open class SectionAction(val sectionId: String) : CarouselAction()
        class CoverStoriesAction : SectionAction("auth/flipboard/coverstories")
        class CreateBoardAction : CarouselAction()
        /**
         * The group id may be null and is still written as an extra.
         */
        class ContentGuideAction(val contentGuideGroupId: String? = null) : CarouselAction()
        class FirstPageAction : CarouselAction()
        class ThirdPageAction : CarouselAction()
        class FourthPageAction : CarouselAction()
    }
}
