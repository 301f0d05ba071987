/*
 * Decrypts strings through one shared WMStringFogImpl instance, always passing "WM" as the second
 * argument.
 */
package app.media2;

import com.talnobex.appsdkdex.crypt.WMStringFogImpl;

public final class StringDecryptor {
    public static final WMStringFogImpl decryptor = new WMStringFogImpl();

    public static String decrypt(String value) {
        return decryptor.decrypt(value, "WM");
    }
}
