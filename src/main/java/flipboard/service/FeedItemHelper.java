/*
 * Resolves an item to the one it refers to; null stays null.
 */
package flipboard.service;

import flipboard.model.FeedItem;

public final class FeedItemHelper {
    public static FeedItem resolveItem(FeedItem item) {
        return item == null ? null : item.getPrimaryItem();
    }
}
