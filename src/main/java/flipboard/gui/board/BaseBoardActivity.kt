/*
 * Base for board activities that supply sections, a page name and a view model. On a plain
 * Activity it acts as its own ViewModelStoreOwner, passing the store to the next instance across
 * configuration changes, and it builds view models by reflection with a new BranchRepository.
 */
package flipboard.gui.board

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.flipboard.branch.BranchRepository
import flipboard.activities.BaseActivity
import flipboard.gui.CarouselLayout
import flipboard.service.Section
import viewmodel.ViewModelHost

abstract class BaseBoardActivity : BaseActivity(), ViewModelStoreOwner {
    private var store: ViewModelStore? = null
    val currentlyScrollingViews = mutableSetOf<View>()
    val stackedScroll = StackedScroll()
    val containerView: View get() = findViewById(android.R.id.content)

    abstract fun getCurrentSection(): Section?
    abstract fun getPageName(): String
    abstract fun getSections(): MutableList<Section>
    abstract fun provideViewModel(): ViewModelHost

    /**
     * The first call reuses a store retained from the previous instance, or else makes one; later
     * calls return the cached store.
     */
    override fun getViewModelStore(): ViewModelStore =
        store ?: (lastNonConfigurationInstance as ViewModelStore? ?: ViewModelStore()).also { store = it }

    override fun getDefaultViewModelProviderFactory() = ViewModelProvider.Factory {
        // Each view model class needs a public constructor taking one BranchRepository, or
        // getConstructor throws.
        it.getConstructor(BranchRepository::class.java).newInstance(BranchRepository())
    }

    override fun onRetainNonConfigurationInstance(): Any? = store

    fun startActivityWithoutTransitionAndClose(intent: Intent) {
        startActivity(intent)
        // Called right after startActivity so the switch shows no animation.
        overridePendingTransition(0, 0)
        finish()
    }

    fun initContainerView() {
        containerView.fitsSystemWindows = true
    }

    override fun onPostResume() {
        super.onPostResume()
        onResumeFragments()
    }

    protected open fun onResumeFragments() {
        fragmentManager.executePendingTransactions()
    }
}

fun Intent.forwardFlagsAndExtras(from: Intent): Intent = addFlags(from.flags).putExtras(from)

class StackedScroll : CarouselLayout.OnPageChangeListener {
    private var onHomePageChanged: () -> Unit = {}

    fun initializeForHomeCarousel(carouselLayout: CarouselLayout, onPageChanged: () -> Unit) {
        onHomePageChanged = onPageChanged
    }

    // Ignores the index and runs the stored callback, which does nothing until
    // initializeForHomeCarousel is called.
    override fun onPageChanged(index: Int) = onHomePageChanged()
}
