/*
 * Wraps a feed section link. open starts the home carousel with a section action for the link's
 * section id, passing navFrom along. Instances come only from from.
 */
package flipboard.gui.section;

import android.content.Context;

import flipboard.gui.board.HomeCarouselActivity;
import flipboard.model.FeedSectionLink;

public final class SectionLinkHelper {
    private final FeedSectionLink link;

    private SectionLinkHelper(FeedSectionLink link) {
        this.link = link;
    }

    public static SectionLinkHelper from(FeedSectionLink link) {
        return new SectionLinkHelper(link);
    }

    public void open(Context context, String navFrom) {
        context.startActivity(HomeCarouselActivity.buildIntent(context, navFrom,
                new HomeCarouselActivity.CarouselAction.SectionAction(link.sectionId)));
    }
}
