package unnamed;

/**
 * Immutable wrapper holding a single content item.
 */
public final class ContentHolder {
    public final ContentItem item;

    public ContentHolder(ContentItem item) {
        this.item = item;
    }

    /** The alpha video player a media player's callback holds (AbstractBaseHelper.dataSource); null in an item holder. */
    public PlayerController player;

    public ContentHolder(PlayerController player) {
        this.item = null;
        this.player = player;
    }
}
