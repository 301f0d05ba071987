/*
 * Looks up string values by key through the decoder of a SecurityStringCodec. Each non-null result
 * is kept in a concurrent map, so repeat lookups of a key decrypt it only once.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public class EncryptedResourcesReader implements ResourceReader {
    public final SecurityStringCodec securityReader;
    public final ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();

    public EncryptedResourcesReader(Context context, String key) {
        this.securityReader = new SecurityStringCodec(context, key);
    }

    @Override
    public final String getString(String key, String defaultValue) {
        // A cached value returns at once; only a miss reaches the decoder.
        String decryptedValue = this.cache.get(key);
        if (decryptedValue != null) {
            return decryptedValue;
        }
        //通过key他们来解密值
        decryptedValue = securityReader.decoder.decrypt(key);
        // ConcurrentHashMap rejects null values, so a null decryption is returned as is and not
        // cached, and a later call for the same key decrypts again.
        if (decryptedValue == null) return null;
        cache.put(key, decryptedValue);
        return decryptedValue;
    }

    @Override
    public final String toString() {
        return "SecurityResourcesReader{mKey=" + "" + ", encrypt=" + true + '}';
    }
}
