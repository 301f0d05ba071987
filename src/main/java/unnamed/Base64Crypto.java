/*
 * Singleton PersistentCookieJar that keeps values as Base64 text: encodeValue passes the string's
 * bytes through T.e and Base64-encodes the result, and decodeValue Base64-decodes and hands the
 * bytes to T.d.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import li.etc.c.p.T;
import net.garvevia.PersistentCookieJar;

public class Base64Crypto extends PersistentCookieJar {
    public static volatile Base64Crypto instance;

    private Base64Crypto(Context context) {
        super(context);
    }

    /**
     * The first caller's context builds the instance, and contexts passed by later callers are
     * ignored.
     */
    public static Base64Crypto getInstance(Context context) {
        if (instance == null) {
            synchronized (Base64Crypto.class) {
                if (instance == null) {
                    instance = new Base64Crypto(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final String encodeValue(String str) {
        byte[] encode = T.e(str.getBytes());
        // An empty or null result from T.e gives null rather than an empty string.
        if (encode == null || encode.length == 0) {
            return null;
        }
        // Flag 2 is Base64.NO_WRAP, so the encoded text has no line breaks.
        return Base64.encodeToString(encode, 2);
    }

    @Override
    public final String decodeValue(String str) {
        // A null or empty string passes null to T.d instead of being decoded.
        return new String(T.d(TextUtils.isEmpty(str) ? null : Base64.decode(str, 2)));
    }
}
