package unnamed;

import com.talnobex.appsdkdex.crypt.WMStringFogImpl;

/**
 * Holds one shared decryptor for all string lookups.
 */
public abstract class StringDecoder {
    public static final WMStringFogImpl decryptor = new WMStringFogImpl();

    /**
     * Every call uses the same fixed key argument.
     */
    public static String decode(String encoded) {
        return decryptor.decrypt(encoded, "WM");
    }
}
