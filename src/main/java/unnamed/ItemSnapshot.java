package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Value object pairing a copy of an item list with a page index and an enabled flag. Equality and
 * hashing use only the list and the flag.
 */
public final class ItemSnapshot {
    public final ArrayList items;
    public final int pageIndex;
    public final boolean enabled;

    public ItemSnapshot(List<ItemEntry> list, int pageIndex, boolean enabled) {
        // Copying the list keeps later changes to the caller's list from altering this snapshot.
        this.items = new ArrayList(list);
        this.pageIndex = pageIndex;
        this.enabled = enabled;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof ItemSnapshot) {
            ItemSnapshot itemSnapshot = (ItemSnapshot) obj;
            // pageIndex is left out, so snapshots that differ only in page compare equal; hashCode
            // leaves it out too, which keeps the two consistent.
            if (this.items.equals(itemSnapshot.items) && this.enabled == itemSnapshot.enabled) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Boolean.valueOf(this.enabled).hashCode() ^ this.items.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "{ " + this.items + " }";
    }
}
