/*
 * Decrypts strings through one shared WMStringFogImpl instance, always passing the fixed key "WM".
 */
package com.wm.csj;

import com.talnobex.appsdkdex.crypt.WMStringFogImpl;

public final class StringDecoder {
    public static final WMStringFogImpl stringFog = new WMStringFogImpl();

    public static String decrypt(String str) {
        return stringFog.decrypt(str, "WM");
    }

}
