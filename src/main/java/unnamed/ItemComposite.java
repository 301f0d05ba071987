package unnamed;

/**
 * A list row wrapping one item; AccessorFunction kind 4 keys the row by its item's uuid.
 */
public final class ItemComposite {
    public final Item item;

    public ItemComposite(Item item) {
        this.item = item;
    }

    /** The wrapped item: its uuid is the row's stable key. */
    public static final class Item {
        public final String uuid;

        public Item(String uuid) {
            this.uuid = uuid;
        }
    }
}
