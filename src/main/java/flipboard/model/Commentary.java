/*
 * Plain data for a contributor entry: type, author name, image, username and section links.
 */
package flipboard.model;

import java.util.List;

public class Commentary {
    public String type;
    public String authorDisplayName;
    public String authorImage;
    public String authorUsername;
    public List<FeedSectionLink> sectionLinks;
}
