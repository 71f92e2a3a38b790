/*
 * Keeps followed sections, which are saved, apart from sections merely in use, which live only in
 * memory. Lookups try followed sections first. follow and unfollow move a section between the two
 * collections and save the user at once.
 */
package flipboard.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import flipboard.model.FeedSectionLink;

/** The signed-in user, read from user.json; no uid means anonymous. */
public class User {
    String uid;
    List<Section> sections = new ArrayList<>();
    /** Sections in use that the user does not follow, by id. */
    final transient Map<String, Section> otherSections = new HashMap<>();

    public boolean isAnonymous() {
        return uid == null;
    }

    public List<Section> getSections() {
        return sections;
    }

    public Section findSection(String sectionId) {
        for (Section section : sections) {
            if (sectionId.equals(section.id)) {
                return section;
            }
        }
        return otherSections.get(sectionId);
    }

    public Section getOrCreateSection(String sectionId, String feedType, String title, String service, String imageUrl, boolean isPrivate) {
        Section section = findSection(sectionId);
        if (section == null) {
            section = new Section();
            section.id = sectionId;
            section.title = title;
            // Kept so that a later call with the same id returns this same object.
            otherSections.put(sectionId, section);
        }
        return section;
    }

    public Section getSectionFromLink(FeedSectionLink link) {
        return getOrCreateSection(link.sectionId, link.feedType, link.title, null, null, false);
    }

    public boolean isFollowing(Section section) {
        // Section does not override equals, so this checks for this exact object; another Section
        // with the same id is not followed.
        return sections.contains(section);
    }

    public void follow(Section section) {
        sections.add(section);
        otherSections.remove(section.id);
        FlipboardManager.getInstance().saveUser();
    }

    public void unfollow(Section section) {
        sections.remove(section);
        // Kept in otherSections, so findSection still returns it after unfollowing.
        otherSections.put(section.id, section);
        FlipboardManager.getInstance().saveUser();
    }
}
