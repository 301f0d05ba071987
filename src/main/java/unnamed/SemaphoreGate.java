/*
 * Checks pool parameters: minBucketSize must be positive and maxBucketSize at least minBucketSize.
 * It then creates a one-permit semaphore, and the release callback defined in the constructor
 * returns a permit for each released byte array.
 */
package unnamed;

import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.references.OOMSoftReference;
import com.facebook.imagepipeline.memory.PoolParams;

import java.util.concurrent.Semaphore;

public class SemaphoreGate {
    public final Semaphore semaphore;

    public SemaphoreGate(MemoryTrimmableRegistry poolParams, PoolParams poolStatsTracker) {
        poolParams.getClass();
        // A failed check stops construction before the semaphore is assigned. For example, a min
        // of 0, or a max of 4 with a min of 8, both fail.
        Preconditions3.checkTrue(poolStatsTracker.minBucketSize > 0);
        Preconditions3.checkTrue(poolStatsTracker.maxBucketSize >= poolStatsTracker.minBucketSize);
        new OOMSoftReference();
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
