package unnamed;

import java.util.concurrent.Semaphore;

public class SemaphoreGate {
    public final Semaphore semaphore;

    /**
     * Requires minSize > 0 and maxSize >= minSize on the tracker, otherwise the precondition check
     * fails.
     */
    public SemaphoreGate(PoolParams poolParams, PoolStatsTracker poolStatsTracker) {
        poolParams.getClass();
        Preconditions3.checkTrue(poolStatsTracker.minSize > 0);
        Preconditions3.checkTrue(poolStatsTracker.maxSize >= poolStatsTracker.minSize);
        new ByteArrayHolder();
        // A single permit, so at most one holder at a time; the releaser gives the permit back.
        this.semaphore = new Semaphore(1);
        new ByteArrayReleaserPool() {
            @Override
            public final void release(Object obj) {
                byte[] bytes = (byte[]) obj;
                SemaphoreGate.this.semaphore.release();
            }
        };
    }
}
