/*
 * Turns image cache keys into string keys by hashing each key's URI string as UTF-8 with SHA-1 and
 * Base64-encoding the digest. getFirstKey hashes only the first member of a MultiCacheKey.
 * getAllKeys hashes every member in list order, and a plain key gives a one-element list.
 * sha1Base64 reports the error and returns null if SHA-1 is unavailable.
 */
package unnamed;

import com.facebook.cache.common.CacheKey;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class KeyHasher {
    public static final KeyHasher INSTANCE = new KeyHasher();

    private KeyHasher() {
    }

    public static final String getFirstKey(CacheKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (key instanceof MultiCacheKey) {
            // Assumes the MultiCacheKey holds at least one key; an empty list throws here.
            Object obj = ((MultiCacheKey) key).keys.get(0);
            obj.getClass();
            return sha1Base64((CacheKey) obj);
        }
        return sha1Base64(key);
    }

    public static final ArrayList getAllKeys(CacheKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (key instanceof MultiCacheKey) {
            List list = ((MultiCacheKey) key).keys;
            ArrayList arrayList = new ArrayList(list.size());
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Object next = list.get(i);
                next.getClass();
                arrayList.add(sha1Base64((CacheKey) next));
            }
            return arrayList;
        }
        ArrayList arrayList2 = new ArrayList(1);
        // A plain key marked as a debugging resource id keeps its raw URI string instead of a
        // hash; members of a MultiCacheKey are always hashed.
        arrayList2.add(key.isResourceIdForDebugging() ? key.getUriString() : sha1Base64(key));
        return arrayList2;
    }

    public static String sha1Base64(CacheKey cacheKey) {
        byte[] bytes = cacheKey.getUriString().getBytes(Charset.forName("UTF-8"));
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(bytes, 0, bytes.length);
            // SHA-1 gives 20 bytes, which encode to 27 Base64 characters without padding.
            byte[] digest = messageDigest.digest();
            Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
            // URL-safe, no padding, no line wrap
            String encodeToString = Base64.encodeToString(digest, 11);
            Intrinsics.checkNotNullExpressionValue(encodeToString, "encodeToString(...)");
            return encodeToString;
        } catch (NoSuchAlgorithmException e) {
            ErrorLogger.report(e.toString());
            return null;
        }
    }
}
