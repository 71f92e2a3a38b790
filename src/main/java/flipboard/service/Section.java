/*
 * A section's data, filled from user.json through User or made by User.getOrCreateSection: title,
 * owner, contributors, metadata and items. Lookups scan lists in order. removeContributor hands
 * the work to CommentaryService and drops the contributor locally only after the server agrees.
 */
package flipboard.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import flipboard.model.Commentary;
import flipboard.model.FeedItem;
import flipboard.model.FeedSectionLink;

public class Section {
    String id;
    String title;
    /** The owner's uid. */
    String owner;
    String ownerDisplayName;
    FeedItem ownerItem;
    List<Commentary> contributors;
    /**
     * Non-null by default, so a section read without a meta key still has one.
     */
    Meta meta = new Meta();
    List<FeedItem> items = new ArrayList<>();

    public static class Meta {
        FeedSectionLink profileSectionLink;

        public FeedSectionLink getProfileSectionLink() {
            return profileSectionLink;
        }
    }

    public String getFeedId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<FeedItem> getItems() {
        return items;
    }

    public FeedItem findItemById(String itemId) {
        for (FeedItem item : items) {
            // A null itemId throws here; items with a null id never match.
            if (itemId.equals(item.id)) {
                return item;
            }
        }
        return null;
    }

    public Meta getSectionMeta() {
        return meta;
    }

    public boolean isOwnedBy(User user) {
        // False when the section has no owner.
        return owner != null && owner.equals(user.uid);
    }

    public List<Commentary> getContributors() {
        return contributors;
    }

    public String getOwnerDisplayName() {
        return ownerDisplayName;
    }

    public FeedItem getOwnerItem() {
        return ownerItem;
    }

    /** Once the server accepts the removal, the section and the saved user lose the contributor too. */
    public void removeContributor(Commentary commentary, CommentaryService.CommentaryCallback<Map<String, Object>> callback) {
        CommentaryService.removeContributor(id, commentary.authorUsername, () -> {
            // Commentary does not override equals, so only this same object is removed.
            contributors.remove(commentary);
            FlipboardManager.getInstance().saveUser();
        }, callback);
    }
}
