package unnamed;

import com.facebook.common.memory.PooledByteBuffer;

public class ItemLengthProvider implements ItemIndexer {
    @Override
    public final int indexOf(Object obj) {
        // Returns the buffer length, not a position; obj must be a PooledByteBuffer or the cast
        // throws.
        return ((PooledByteBuffer) obj).size();
    }
}
