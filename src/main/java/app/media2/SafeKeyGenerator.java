/*
 * Turns a Key into a hex SHA-256 string and keeps results in an LRU cache, so repeated keys skip
 * hashing.
 */
package app.media2;

import com.lorradex.download3.LruCache2;
import unnamed.HexUtils;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SafeKeyGenerator {
    public final LruCache2<Key, String> cache = new LruCache2<>(16, 1000);

    public SafeKeyGenerator() {
    }

    public final String getSafeKey(Key key) {
        String safeKey;
        // The cache is locked only for the lookup and the insert, not while hashing. Two threads
        // with the same uncached key may therefore both hash it and store the same value.
        synchronized (this.cache) {
            safeKey = this.cache.get(key);
        }
        if (safeKey == null) {
            try {
                MessageDigest instance = MessageDigest.getInstance("SHA-256");
                key.updateDigest(instance);
                safeKey = HexUtils.bytesToHex(instance.digest());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                safeKey = null;
            } catch (NoSuchAlgorithmException e2) {
                e2.printStackTrace();
                safeKey = null;
            }
            synchronized (this.cache) {
                this.cache.put(key, safeKey);
            }
        }
        return safeKey;
    }
}
