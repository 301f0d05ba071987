package unnamed;

import android.util.Base64;

/**
 * Base64 text of bytes and back, without line breaks, as CryptoUtils packs its IV and ciphertext.
 */
public final class Base64Util {
    private Base64Util() {
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
