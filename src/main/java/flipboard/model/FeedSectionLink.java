/*
 * Plain data naming a section by id, with its title and feed type.
 */
package flipboard.model;

public class FeedSectionLink {
    public String sectionId;
    public String title;
    public String feedType;
}
