// Stand-in for the Alipay security SDK's utilities (not served by any registry): the empty-text check its dynamic
// task calls.
package com.alipay.alipaysecuritysdk.modules.crypto;

public final class SdkUtils {
    private SdkUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
