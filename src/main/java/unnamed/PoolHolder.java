package unnamed;

import com.facebook.imagepipeline.memory.a_2;

public final class PoolHolder {
    public final BufferPool pool;

    public PoolHolder(PoolParams poolParams, PoolStatsTracker poolStatsTracker) {
        poolStatsTracker.getClass();
        // maxNumThreads must be positive; otherwise throwIllegalArgument throws, and the throw
        // null after it only satisfies the compiler.
        boolean valid = poolStatsTracker.maxNumThreads > 0;
        if (!valid) {
            ThrowUtil.throwIllegalArgument();
            throw null;
        }
        this.pool = new BufferPool(poolParams, poolStatsTracker, LazySingleton.getInstance());
    }

    public static final class BufferPool extends a_2 {
        public BufferPool(PoolParams poolParams, PoolStatsTracker poolStatsTracker, PoolTrimStrategy poolTrimStrategy) {
            super(poolParams, poolStatsTracker, poolTrimStrategy);
            poolParams.getClass();
            poolStatsTracker.getClass();
            poolTrimStrategy.getClass();
        }

        @Override // com.facebook.imagepipeline.memory.a_2
        public final PendingQueue j(int i) {
            // The pending queue's bound comes from maxNumThreads of c.
            return new BoundedPendingQueue(i, c.maxNumThreads, 0);
        }
    }
}
