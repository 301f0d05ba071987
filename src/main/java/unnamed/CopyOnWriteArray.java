/*
 * Extends DrawOrderList so its backing array can be shared, and separates the two before any
 * change. When sharedItems is the same array as items, unshare copies the contents into spareItems
 * if that array is large enough, and otherwise calls resize at the current capacity. Each
 * overridden mutator shown calls unshare first and then the parent's version.
 */
package unnamed;

public class CopyOnWriteArray extends DrawOrderList {
    /**
     * When non-null and identical to items, the next mutating call first moves the data away from
     * this array.
     */
    public Object[] sharedItems;
    /**
     * Reusable target for unshare; it is set to null once it becomes items, so one array never
     * fills both roles.
     */
    public Object[] spareItems;
    public int snapshots;

    public CopyOnWriteArray() {
    }

    public CopyOnWriteArray(Class componentType) {
        super(componentType);
    }

    public CopyOnWriteArray(DrawOrderList drawOrderList) {
        super(drawOrderList);
    }

    public CopyOnWriteArray(Object[] items) {
        super(items);
    }

    public CopyOnWriteArray(boolean ordered, int capacity, Class componentType) {
        super(ordered, capacity, componentType);
    }

    public CopyOnWriteArray(boolean ordered, int capacity) {
        super(ordered, capacity);
    }

    public CopyOnWriteArray(int capacity) {
        super(capacity);
    }

    public CopyOnWriteArray(boolean ordered, Object[] startingItems, int start, int count) {
        super(ordered, startingItems, start, count);
    }

    @Override // unnamed.DrawOrderList
    public final void clear() {
        unshare();
        super.clear();
    }

    @Override // unnamed.DrawOrderList
    public final Object removeIndex(int index) {
        unshare();
        return super.removeIndex(index);
    }

    @Override // unnamed.DrawOrderList
    public final boolean removeValue(Object v, boolean z) {
        unshare();
        return super.removeValue(v, true);
    }

    @Override // unnamed.DrawOrderList
    public final Object[] setSize(int count) {
        unshare();
        return super.setSize(count);
    }

    @Override // unnamed.DrawOrderList
    public final void sort(com.badlogic.gdx.graphics.g2d.g other) {
        unshare();
        super.sort(other);
    }

    @Override // unnamed.DrawOrderList
    public final void truncate(int capacity) {
        unshare();
        super.truncate(capacity);
    }

    // Gives this list its own backing array once the current one is shared.
    public final void unshare() {
        Object[] shared = this.sharedItems;
        if (shared != null) {
            Object[] items = this.items;
            if (shared == items) {
                Object[] spare = this.spareItems;
                // A missing or too-small spare leads to resize at the current capacity; for
                // example, size 10 with a spare of length 8 takes this path.
                if (spare == null || spare.length < this.size) {
                    resize(items.length);
                    return;
                }
                // Only the first size slots are copied; slots past size in the spare keep what
                // they held before.
                System.arraycopy(items, 0, spare, 0, this.size);
                this.items = this.spareItems;
                this.spareItems = null;
            }
        }
    }

    @Override // unnamed.DrawOrderList
    public final Object pop() {
        unshare();
        return super.pop();
    }

    @Override // unnamed.DrawOrderList
    public final void insert(int index, Object value) {
        throw null;
    }
}
