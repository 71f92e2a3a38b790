/*
 * Declares the state a carousel shares among its parts: load and visibility flags, one view per
 * section, per-section flags and names, and the filter, search and sort choices.
 */
package carousel

import flipboard.gui.section.SectionView
import flipboard.service.Section

interface CarouselContract {
    interface CarouselStateHolder {
        var isLoaded: Boolean
        var isVisible: Boolean
        val sectionViews: MutableMap<Section, SectionView>
        val carouselName: String
        val sectionFlags: MutableMap<Section, Boolean>
        val sectionNames: MutableMap<Section, String>
        var sectionFilter: SectionFilter
        var searchQuery: CharSequence
        var sortOrder: SectionSource
    }

    enum class SectionFilter { ALL }

    enum class SectionSource { USER_DEFINED }
}
