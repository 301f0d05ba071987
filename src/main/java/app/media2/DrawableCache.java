/*
 * Creates drawable resources through a ResourceLoader and keeps two size-limited caches, one for
 * source data and one for transformed data. Each cache is built on its first request. A cancelled
 * request gets the shared empty resource instead.
 */
package app.media2;

import android.graphics.drawable.Drawable;

public final class DrawableCache<T extends Drawable> implements TaskFactory<T> {
    public final ResourceLoader<T> loader;
    /**
     * Capacity for both caches, fixed at 300.
     */
    public final int maxSize;
    public SizedCache<T> sourceCache;
    public SizedCache<T> transformedCache;

    public static final class Config implements ConfigProvider.Options {
        public final int size;

        public Config() {
            this.size = 300;
        }
    }

    public DrawableCache() {
        this((byte) 0);
    }

    public DrawableCache(byte ignored) {
        this(new ResourceLoader<T>(new Config()));
    }

    public DrawableCache(ResourceLoader<T> loader) {
        this.loader = loader;
        this.maxSize = 300;
    }

    @Override
    public final Resource<T> createCallback(boolean isCancelled, boolean isBitmapCache) {
        if (isCancelled) {
            return EmptyResource.get();
        }
        if (isBitmapCache) {
            if (this.sourceCache == null) {
                this.sourceCache = new SizedCache<>(this.loader.create(false, true), this.maxSize);
            }
            return this.sourceCache;
        }
        if (this.transformedCache == null) {
            this.transformedCache = new SizedCache<>(this.loader.create(false, false), this.maxSize);
        }
        return this.transformedCache;
    }
}
