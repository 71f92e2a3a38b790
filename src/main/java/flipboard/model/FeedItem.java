package flipboard.model;

public class FeedItem {
    public String id;
    public String title;
    public String authorImage;
    public String authorUsername;
    /** The item this one refers to, such as the story behind a post. */
    public FeedItem refersTo;

    public FeedItem getPrimaryItem() {
        // One level only: a refersTo that itself refers further is returned as is.
        return refersTo != null ? refersTo : this;
    }

    public String getAuthorImage() {
        return authorImage;
    }

    public String getAuthorUsername() {
        return authorUsername;
    }
}
