/*
 * Keeps an ordered, duplicate-free set of pending cache keys. Hands out the next image whose entry
 * can be taken exclusively from a BoundedMemoryCache. takeNextImage pops keys in insertion order
 * under the queue's lock, then, under the cache's lock, removes the key from both the exclusive
 * and cached maps and takes the entry's loader. A key with no exclusive entry is discarded and the
 * next one is tried. FrameCacheKey identifies one frame of an image by pairing an image key with a
 * frame index.
 */
package unnamed;

import com.facebook.common.references.CloseableReference;
import android.net.Uri;

import java.util.Iterator;
import java.util.LinkedHashSet;

public class ImageRequestQueue {
    public final UriHandler2 defaultKey;
    /**
     * Guarded by this object's monitor in takeNextImage.
     */
    public final LinkedHashSet pendingKeys;
    public final CacheConfig2 memoryCache;
    public final NoOpListener2 listener;

    public ImageRequestQueue(UriHandler2 key, CacheConfig2 cache) {
        this.defaultKey = key;
        memoryCache = cache;
        pendingKeys = new LinkedHashSet();
        listener = new NoOpListener2() {
        };
    }

    public final CloseableReference takeNextImage() {
        CloseableReference reference;
        do {
            UriHandler2 key;
            // The queue lock is released before the cache lock is taken, so the two are never held
            // together.
            synchronized (this) {
                Iterator it = pendingKeys.iterator();
                reference = null;
                if (it.hasNext()) {
                    key = (UriHandler2) it.next();
                    it.remove();
                } else {
                    key = null;
                }
            }
            // An empty queue ends the call with null.
            if (key == null) {
                return null;
            }
            // The cache passed to the constructor must be a BoundedMemoryCache, or this cast
            // throws.
            BoundedMemoryCache cache = (BoundedMemoryCache) memoryCache;
            boolean removed;
            Request2 removedEntry;
            synchronized (cache) {
                removedEntry = (Request2) cache.exclusiveEntries.remove(key);
                removed = false;
                // A key in the exclusive map must also be in cachedEntries, or getClass throws
                // NullPointerException. Its count must be zero, which checkState enforces.
                if (removedEntry != null) {
                    Request2 entry = (Request2) cache.cachedEntries.remove(key);
                    entry.getClass();
                    boolean unused = entry.count == 0;

                    Preconditions3.checkState(unused);
                    reference = entry.loader;
                    removed = true;
                }
            }

            if (removed) {
                // The entry is released only after the cache lock has been dropped.
                BoundedMemoryCache.releaseEntry(removedEntry);
            }
        } while (reference == null);
        return reference;
    }

    public static class FrameCacheKey implements UriHandler2 {
        public final UriHandler2 imageCacheKey;
        public final int frameIndex;

        public FrameCacheKey(UriHandler2 imageCacheKey, int frameIndex) {
            this.imageCacheKey = imageCacheKey;
            this.frameIndex = frameIndex;
        }

        @Override
        public final String getUriString() {
            return null;
        }

        @Override
        public final boolean containsUri(Uri uri) {
            // Matching a URI is left to the wrapped image key; the frame index plays no part.
            return imageCacheKey.containsUri(uri);
        }

        @Override
        public final boolean isResourceId() {
            return false;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof FrameCacheKey)) {
                return false;
            } else {
                FrameCacheKey other = (FrameCacheKey) obj;
                return frameIndex == other.frameIndex && imageCacheKey.equals(other.imageCacheKey);
            }
        }

        @Override
        public final int hashCode() {
            // For example, an image key hash of 7 with frame 3 gives 7*1013+3 = 7094. Both fields
            // also take part in equals, so equal keys hash alike.
            return imageCacheKey.hashCode() * 1013 + frameIndex;
        }

        @Override
        public final String toString() {
            ObjectUtils.ToStringHelper helper = ObjectUtils.toStringHelper(this);
            helper.addValue(imageCacheKey, "imageCacheKey");
            helper.addInt(frameIndex, "frameIndex");
            return helper.toString();
        }
    }
}
