/*
 * Passes each string to the decrypt method of one shared WMStringFogImpl, with a fixed second
 * argument, and returns its result.
 */
package unnamed;

import com.talnobex.appsdkdex.crypt.WMStringFogImpl;

public final class StringDecryptor {
    public static final WMStringFogImpl stringFog = new WMStringFogImpl();

    public static String decryptString(String obfuscated) {
        return stringFog.decrypt(obfuscated, "WM");
    }
}
