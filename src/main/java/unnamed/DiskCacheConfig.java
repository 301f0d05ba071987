package unnamed;

import android.content.Context;

/**
 * Disk cache settings; a context or a directory supplier is required so a cache directory can
 * always be resolved.
 */
public class DiskCacheConfig {
    public final bk2 statsTracker;
    public final ck2 eventListener;
    public final db4 cacheDirSupplier;
    public final int maxCacheSize;
    public final int lowDiskMaxSize;
    public final int lowDiskThreshold;
    public final f21 evictor;
    public final ek2 storageFactory;
    public final boolean dataCacheEnabled;
    public final String cacheName;
    public final Context context;

    public DiskCacheConfig(Builder builder) {
        boolean hasCacheDirSource;
        Context context = builder.context;
        this.context = context;
        // Throws when both the supplier and the context are null.
        if (builder.cacheDirSupplier != null || context != null) {
            hasCacheDirSource = true;
        } else {
            hasCacheDirSource = false;
        }
        if (!hasCacheDirSource) {
            ar3.f("Either a non-null context or a base directory path or supplier must be provided.");
            throw null;
        }
        // Without an explicit supplier the app cache directory is used, looked up lazily on each
        // get.
        if (builder.cacheDirSupplier == null && this.context != null) {
            builder.cacheDirSupplier = new db4() {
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
        name.getClass();
        this.cacheName = name;
        db4 supplier = builder.cacheDirSupplier;
        supplier.getClass();
        this.cacheDirSupplier = supplier;
        // Defaults: 41943040 bytes is 40 MiB, 10485760 is 10 MiB for low disk, 2097152 is 2 MiB
        // threshold.
        this.maxCacheSize = (int) builder.maxCacheSize;
        this.lowDiskMaxSize = (int) builder.lowDiskMaxSize;
        this.lowDiskThreshold = (int) builder.lowDiskThreshold;
        f21 builderEvictor = builder.evictor;
        builderEvictor.getClass();
        this.evictor = builderEvictor;
        this.statsTracker = bk2.a();
        this.eventListener = ck2.a();
        this.storageFactory = ek2.a;
    }

    public static final class Builder {
        public db4 cacheDirSupplier;
        public final f21 evictor;
        public final boolean enabled = true;
        public String cacheName = "image_cache";
        public int maxCacheSize = 41943040;
        public final int lowDiskMaxSize = 10485760;
        public final int lowDiskThreshold = 2097152;
        public final Context context;

        private Builder(Context context) {
            this.evictor = new f21();
            this.context = context;
        }

        public Builder(Context context, int i) {
            this(context);
        }
    }
}
