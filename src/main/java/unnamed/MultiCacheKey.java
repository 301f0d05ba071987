/*
 * Combines several cache keys into one. It reports the first key's URI, matches a URI if any
 * member does, and compares, hashes and prints by the whole list. Equality follows List.equals, so
 * member order matters.
 */
package unnamed;

import com.facebook.cache.common.CacheKey;

import android.net.Uri;

import java.util.List;
import java.util.Objects;

public class MultiCacheKey implements CacheKey {
    public final List keys;

    public MultiCacheKey(List<CacheKey> keyList) {
        Objects.requireNonNull(keyList);
        this.keys = keyList;
    }

    @Override
    public final String getUriString() {
        // Throws IndexOutOfBoundsException on an empty list, because the constructor only rejects
        // null.
        return ((CacheKey) this.keys.get(0)).getUriString();
    }

    @Override
    public final boolean isResourceIdForDebugging() {
        return false;
    }

    @Override
    public final boolean containsUri(Uri uri) {
        CacheKey key = null;
        int index = 0;

        // Checks members in order and stops at the first match; an empty list gives false.
        while (true) {
            List keyList = this.keys;

            if (index >= keyList.size()) {
                return false;
            }

            key = (CacheKey) keyList.get(index);

            if (key.containsUri(uri)) {
                return true;
            }

            ++index;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof MultiCacheKey) {
            MultiCacheKey key = (MultiCacheKey) o;
            return this.keys.equals(key.keys);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.keys.hashCode();
    }

    @Override
    public final String toString() {
        String keyString = this.keys.toString();
        return "MultiCacheKey:".concat(keyString);
    }
}
