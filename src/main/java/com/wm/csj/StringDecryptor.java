/*
 * Decodes a Base64 payload and a Base64 key into bytes, then turns them into a plain string
 * through one shared static decryptor.
 */
package com.wm.csj;

import com.github.megatronking.stringfog.Base64;
import com.talnobex.appsdkdex.crypt.WMStringFogImpl;

public abstract class StringDecryptor {

    public static final WMStringFogImpl decryptor = new WMStringFogImpl();

    public static String decrypt( String data, String key0) {
        // Flag 0 selects the default Base64 decoding for both the data and the key.
        return decryptor.decrypt(Base64.decode(data, 0),Base64.decode(key0, 0));
    }
}
