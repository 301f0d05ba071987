package unnamed;

/**
 * A list row that carries an offset for its key: ListBindAction kind 5 keys the row at an index by
 * that index plus the row's offset.
 */
public final class ItemOffsetInfo {
    public final int offset;

    public ItemOffsetInfo(int offset) {
        this.offset = offset;
    }
}
