/*
 * Pairs a fixed uid with optional data, which is null when only the uid is given; both
 * constructors start strategy as a new DefaultStrategy.
 */
package unnamed;

public class IndexedItem {
    public ItemData data;
    public Strategy strategy;
    public final int uid;

    public IndexedItem(int uid) {
        this.strategy = new DefaultStrategy();
        this.uid = uid;
    }

    public IndexedItem(int uid, ItemData data) {
        this.strategy = new DefaultStrategy();
        this.uid = uid;
        this.data = data;
    }
}
