/*
 * Keeps EncodedImage entries in a HashMap guarded by the instance's monitor. get hands out a clone
 * of a valid entry and evicts one found closed. remove and clear take entries out under the lock
 * and close them after releasing it. put never inserts: it only drops an existing entry that wraps
 * the same buffer as the given image.
 */
package unnamed;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.EncodedImage;

import java.util.ArrayList;
import java.util.HashMap;

public class CloseableReferenceCache {
    /**
     * Raw map from key to EncodedImage; every read and write happens inside synchronized(this).
     */
    public final HashMap map = new HashMap();

    private CloseableReferenceCache() {
    }

    public static CloseableReferenceCache create() {
        return new CloseableReferenceCache();
    }

    public final void clear() {
        ArrayList arrayList;
        synchronized (this) {
            // Entries are copied and the map emptied under the lock, so the images are closed
            // below without holding it.
            arrayList = new ArrayList(this.map.values());
            this.map.clear();
        }
        for (int i = 0; i < arrayList.size(); i++) {
            EncodedImage encodedImage2 = (EncodedImage) arrayList.get(i);
            if (encodedImage2 != null) {
                encodedImage2.close();
            }
        }
    }

    public final EncodedImage get(CacheKey2 cacheKey2) {
        synchronized (this) {
            EncodedImage encodedImage2 = (EncodedImage) this.map.get(cacheKey2);
            if (encodedImage2 != null) {
                // Locks the image itself, in addition to the cache, while its validity is checked
                // and the clone is made.
                synchronized (encodedImage2) {
                    if (EncodedImage.isValid(encodedImage2)) {
                        return EncodedImage.cloneOrNull(encodedImage2);
                    }
                    // A closed entry can't be handed out, so it is evicted and null is returned
                    // instead of the dead image.
                    this.map.remove(cacheKey2);
                    int identityHashCode = System.identityHashCode(encodedImage2);
                    String str = cacheKey2.getUriString();
                    Logger3.INSTANCE.verboseWithThreeArgs(CloseableReferenceCache.class, "Found closed reference %d for key %s (%d)", Integer.valueOf(identityHashCode), str, Integer.valueOf(System.identityHashCode(cacheKey2)));
                    return null;
                }
            }
            return encodedImage2;
        }
    }

    public final synchronized void logCount() {
        int size = this.map.size();
        Logger3.INSTANCE.debug(CloseableReferenceCache.class, String.format("Count = %d", Integer.valueOf(size)));
    }

    public final void remove(UriHandler2 key) {
        EncodedImage encodedImage2;
        key.getClass();
        synchronized (this) {
            encodedImage2 = (EncodedImage) this.map.remove(key);
        }
        if (encodedImage2 == null) {
            return;
        }
        try {
            // close() sits in finally, so the removed image is closed even if isValid() throws.
            encodedImage2.isValid();
        } finally {
            encodedImage2.close();
        }
    }

    public final synchronized void put(UriHandler2 key, EncodedImage encodedImage2) {
        key.getClass();
        encodedImage2.getClass();
        if (EncodedImage.isValid(encodedImage2)) {
            EncodedImage encodedImage22 = (EncodedImage) this.map.get(key);
            // With no existing entry for the key there is nothing to drop, and the given image is
            // not stored.
            if (encodedImage22 == null) {
                return;
            }
            CloseableReference h = CloseableReference.cloneOrNull(encodedImage22.getByteBufferRef());
            CloseableReference h2 = CloseableReference.cloneOrNull(encodedImage2.getByteBufferRef());
            if (h != null && h2 != null) {
                try {
                    // The entry is removed only when both references point at the very same buffer
                    // object.
                    if (h.get() == h2.get()) {
                        this.map.remove(key);
                        h2.close();
                        h.close();
                        encodedImage22.close();
                        logCount();
                        return;
                    }
                } catch (Throwable th) {
                    h2.close();
                    h.close();
                    encodedImage22.close();
                    throw th;
                }
            }
            CloseableReference.closeSafely(h2);
            CloseableReference.closeSafely(h);
            encodedImage22.close();
            return;
        }
        // An image that fails EncodedImage.isValid is rejected with IllegalArgumentException.
        throw new IllegalArgumentException();
    }
}
