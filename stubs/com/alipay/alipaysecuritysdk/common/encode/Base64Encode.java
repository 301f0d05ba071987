// Stand-in for the Alipay security SDK's Base64 helper (not served by any registry): decodes on Android's Base64.
package com.alipay.alipaysecuritysdk.common.encode;

import android.util.Base64;

public final class Base64Encode {
    private Base64Encode() {
    }

    /** The bytes of the Base64 text, or null for null. */
    public static byte[] decode(String text) {
        return text == null ? null : Base64.decode(text, Base64.DEFAULT);
    }
}
