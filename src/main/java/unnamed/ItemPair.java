/*
 * Pairs a BarcodeResult with its ItemPayload. toString shows only the entry's text and throws if
 * entry is null.
 */
package unnamed;

public class ItemPair {
    public final BarcodeResult entry;
    public final ItemPayload payload;

    public ItemPair(BarcodeResult entry, ItemPayload payload) {
        this.entry = entry;
        this.payload = payload;
    }

    @Override
    public final String toString() {
        return this.entry.text;
    }
}
