/*
 * Supplier of Fresco memory cache parameters, sized from the device's per-app memory class.
 */
package unnamed;

import com.facebook.imagepipeline.cache.MemoryCacheParams;

import android.app.ActivityManager;

public class MemoryCacheFactory2 implements Supplier2 {

    public final ActivityManager activityManager;

    public MemoryCacheFactory2(ActivityManager sm) {
        activityManager = sm;
    }

    @Override
    public final Object get() {
        // 获取内存缓存大小
        int memoryCacheSizeBytes;

        // The memory class is in megabytes; shifting left by 20 converts it to bytes.
        int maxMemSize = Math.min(activityManager.getMemoryClass() << 20, Integer.MAX_VALUE);

        // Examples: a 24 MB class gets a 4 MB cache, a 48 MB class gets 6 MB, and a 256 MB class
        // (268435456 bytes) gets a quarter of that, 64 MB.
        if (maxMemSize < 32 * 1024 * 1024) {
            memoryCacheSizeBytes = 4 * 1024 * 1024;
        } else if (maxMemSize < 64 * 1024 * 1024) {
            memoryCacheSizeBytes = 6 * 1024 * 1024;
        } else {
            memoryCacheSizeBytes = maxMemSize / 4;
        }

        // Caps the cache at 256 entries, leaves eviction queue and entry size unbounded, and
        // rechecks the parameters every 300000 ms.
        return new MemoryCacheParams(
                memoryCacheSizeBytes,
                256,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE,
                300000L
            );
    }
}
