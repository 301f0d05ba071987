/*
 * Builds a Fresco generic byte-array pool after checking that the pool parameters allow at least
 * one thread. BufferPool keeps those parameters so that newPendingQueue can size each bucket's
 * queue from maxNumThreads.
 */
package unnamed;

import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.imagepipeline.memory.GenericByteArrayPool;
import com.facebook.imagepipeline.memory.NoOpPoolStatsTracker;
import com.facebook.imagepipeline.memory.PoolParams;
import com.facebook.imagepipeline.memory.PoolStatsTracker;

public final class PoolHolder {
    public final BufferPool pool;

    public PoolHolder(MemoryTrimmableRegistry memoryTrimmableRegistry, PoolParams poolParams) {
        poolParams.getClass();
        // A zero or negative maxNumThreads goes to ThrowUtil.throwIllegalArgument; if that ever
        // returned, throw null would still end this path with a NullPointerException.
        boolean valid = poolParams.maxNumThreads > 0;
        if (!valid) {
            ThrowUtil.throwIllegalArgument();
            throw null;
        }
        // Stats tracking always uses the no-op tracker, so this pool records no statistics.
        this.pool = new BufferPool(memoryTrimmableRegistry, poolParams, NoOpPoolStatsTracker.getInstance());
    }

    public static final class BufferPool extends GenericByteArrayPool {
        public final PoolParams poolParams;

        public BufferPool(MemoryTrimmableRegistry memoryTrimmableRegistry, PoolParams poolParams, PoolStatsTracker poolStatsTracker) {
            super(memoryTrimmableRegistry, poolParams, poolStatsTracker);
            memoryTrimmableRegistry.getClass();
            poolParams.getClass();
            poolStatsTracker.getClass();
            this.poolParams = poolParams;
        }

        // GenericByteArrayPool's bucket factory is package-private, so this is not an override.
        public final PendingQueue newPendingQueue(int bucketedSize) {
            // The pending queue's bound comes from maxNumThreads of poolParams.
            return new PendingQueue(bucketedSize, poolParams.maxNumThreads, 0, false);
        }
    }
}
