/*
 * Wraps Android Base64 with flag 2 (NO_WRAP, no line breaks), returning null for null or empty
 * input. It also loads the "cpt" native library through a supplied loader or, when none is given,
 * through System.loadLibrary.
 */
package app.etc.codec.jni;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

public class NativeCrypto {
    public static byte[] decodeBase64(String input) {
        return TextUtils.isEmpty(input) ? null : Base64.decode(input, 2);
    }

    public static String encodeBase64(byte[] data) {
        return (data == null || data.length == 0) ? null : Base64.encodeToString(data, 2);
    }

    public static void loadNativeLibrary(@Nullable LibraryLoader loader) {
        if (loader != null) {
            loader.loadLibrary("cpt");
        } else {
            System.loadLibrary("cpt");
        }
    }

    /**
     * These native methods resolve only after a library that provides them has been loaded, for
     * example by loadNativeLibrary.
     */
    public static native byte[] d(byte[] data);

    public static native byte[] e(byte[] data);

    public static native byte[] mc(boolean secondary, byte[] data);

    public interface LibraryLoader {
        void loadLibrary(String name);
    }
}
