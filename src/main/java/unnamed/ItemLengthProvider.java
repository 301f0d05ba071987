package unnamed;

public class ItemLengthProvider implements ItemIndexer {
    @Override
    public final int indexOf(Object obj) {
        // Returns the buffer length, not a position; obj must be a PooledBufferRef or the cast
        // throws.
        return ((PooledBufferRef)((BufferRef)obj)).getLength();
    }
}
