package unnamed;

/**
 * Immutable wrapper holding a single content item.
 */
public final class ContentHolder {
    public final ContentItem item;

    public ContentHolder(ContentItem item) {
        this.item = item;
    }
}
