// Stand-in for the ad SDK's string-hiding class: this build decodes none of the hidden strings, so each call hands back what it is given.
package com.talnobex.appsdkdex.crypt;

import java.nio.charset.StandardCharsets;

public final class WMStringFogImpl {

    public String decrypt(String data, String key) {
        return data;
    }

    public String decrypt(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
