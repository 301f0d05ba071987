/*
 * Pool whose createItem makes a fresh PoolItem from the config field each time it is called.
 */
package unnamed;

public class ItemPool extends AbstractItemPool {
    public ItemPool(BitmapPool bitmapPool, PoolConfig config, boolean poolStatsTracker, int i, int i2, int i3) {
        super(config, poolStatsTracker, i, i2, i3);
    }

    @Override
    public final PoolItem createItem() {
        return new PoolItem(config);
    }
}
