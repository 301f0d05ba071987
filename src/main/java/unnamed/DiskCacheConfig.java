/*
 * Holds the settings for a disk cache, copied once from a Builder whose size and eviction defaults
 * are set in its fields. Construction requires either a cache directory supplier or a context.
 * Given only a context, it installs a supplier that resolves the application context's cache
 * directory each time get is called. Name, supplier and evictor are null-checked, while the error
 * logger, event listener and trimmable registry are always the library's no-op instances.
 */
package unnamed;

import android.content.Context;

import com.facebook.cache.common.CacheErrorLogger;
import com.facebook.cache.common.CacheEventListener;
import com.facebook.cache.common.NoOpCacheErrorLogger;
import com.facebook.cache.common.NoOpCacheEventListener;
import com.facebook.cache.disk.DefaultEntryEvictionComparatorSupplier;
import com.facebook.cache.disk.EntryEvictionComparatorSupplier;
import com.facebook.common.disk.DiskTrimmableRegistry;
import com.facebook.common.disk.NoOpDiskTrimmableRegistry;
import com.facebook.common.internal.Preconditions;
import com.facebook.common.internal.Supplier;

public class DiskCacheConfig {
    public final CacheErrorLogger statsTracker;
    public final CacheEventListener eventListener;
    public final Supplier cacheDirSupplier;
    public final int maxCacheSize;
    public final int lowDiskMaxSize;
    public final int lowDiskThreshold;
    public final EntryEvictionComparatorSupplier evictor;
    public final DiskTrimmableRegistry storageFactory;
    public final boolean dataCacheEnabled;
    public final String cacheName;
    public final Context context;

    public DiskCacheConfig(Builder builder) {
        boolean hasCacheDirSource;
        Context context = builder.context;
        this.context = context;
        // A builder with neither a supplier nor a context fails here, since no cache directory
        // could be resolved later.
        if (builder.cacheDirSupplier != null || context != null) {
            hasCacheDirSource = true;
        } else {
            hasCacheDirSource = false;
        }
        if (!hasCacheDirSource) {
            // checkState with false throws IllegalStateException carrying this message, so
            // construction stops at this point.
            Preconditions.checkState(false, "Either a non-null context or a base directory path or supplier must be provided.");
            throw null;
        }
        if (builder.cacheDirSupplier == null && this.context != null) {
            // The supplier is written back into the builder, so if the same builder is passed
            // again it already has this supplier, which still reads this config's context.
            builder.cacheDirSupplier = new Supplier() {
                @Override
                public final Object get() {
                    DiskCacheConfig config = DiskCacheConfig.this;
                    config.context.getClass();
                    return config.context.getApplicationContext().getCacheDir();
                }
            };
        }
        this.dataCacheEnabled = builder.enabled;
        String name = builder.cacheName;
        // The getClass calls throw NullPointerException for a null name, supplier or evictor; the
        // name is null only if a caller assigned null, since it defaults to "image_cache".
        name.getClass();
        this.cacheName = name;
        Supplier supplier = builder.cacheDirSupplier;
        supplier.getClass();
        this.cacheDirSupplier = supplier;
        this.maxCacheSize = builder.maxCacheSize;
        this.lowDiskMaxSize = builder.lowDiskMaxSize;
        this.lowDiskThreshold = builder.lowDiskThreshold;
        EntryEvictionComparatorSupplier builderEvictor = builder.evictor;
        builderEvictor.getClass();
        this.evictor = builderEvictor;
        this.statsTracker = NoOpCacheErrorLogger.getInstance();
        this.eventListener = NoOpCacheEventListener.getInstance();
        this.storageFactory = NoOpDiskTrimmableRegistry.getInstance();
    }

    public static final class Builder {
        public Supplier cacheDirSupplier;
        public final EntryEvictionComparatorSupplier evictor;
        public final boolean enabled = true;
        public String cacheName = "image_cache";
        /**
         * 41943040 bytes is 40 × 1024 × 1024, or 40 MiB; it is the only size a caller can change.
         */
        public int maxCacheSize = 41943040;
        /**
         * 10485760 is 10 MiB and the threshold below, 2097152, is 2 MiB; both are final, so every
         * config gets these values.
         */
        public final int lowDiskMaxSize = 10485760;
        public final int lowDiskThreshold = 2097152;
        public final Context context;

        private Builder(Context context) {
            this.evictor = new DefaultEntryEvictionComparatorSupplier();
            this.context = context;
        }

        /**
         * The int argument is ignored; both constructors produce the same builder.
         */
        public Builder(Context context, int i) {
            this(context);
        }
    }
}
