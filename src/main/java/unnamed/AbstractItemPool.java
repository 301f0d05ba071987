/*
 * Builds a fixed set of PoolItem objects through the subclass's createItem and hands them out by
 * index. In shared mode the constructor makes one item and getItem returns it for any index.
 * Otherwise it makes config.size items in order and getItem reads one from the list. createItem
 * runs inside this constructor, before any subclass constructor body.
 */
package unnamed;

import java.util.ArrayList;

public abstract class AbstractItemPool {
    public final PoolConfig config;
    public final boolean shared;
    public PoolItem sharedItem;
    public final int size;
    public final boolean useStep;
    public ArrayList items;

    public abstract PoolItem createItem();

    public final PoolItem getItem(int index) {
        PoolItem poolItem;
        if (this.shared) {
            poolItem = this.sharedItem;
        } else {
            int i = -1;
            // useStep is set true in both constructor branches, so the divisor is 1: index 3 maps
            // to 3, and a negative index maps to -1.
            int index2 = index >= 0 && index % (useStep ? 1 : 0) == 0 ? index / (useStep ? 1 : 0) : -1;
            if (index2 < this.size) {
                i = index2;
            }
            // An index at or past size leaves i at -1, so ArrayList.get throws
            // IndexOutOfBoundsException; with size 5, index 7 ends here.
            poolItem = (PoolItem) this.items.get(i);
        }
        return poolItem;
    }

    public AbstractItemPool(PoolConfig config, boolean shared, int unusedStart, int unusedEnd, int unusedFlags) {
        this.config = config;
        this.shared = shared;
        if (shared) {
            this.size = 1;
            this.useStep = true;
            this.sharedItem = this.createItem();
        } else {
            this.size = config.size;
            this.useStep = true;
            this.items = new ArrayList();

            for(int i = 0; i < this.size; ++i) {
                this.items.add(this.createItem());
            }
        }
    }
}
