// Stand-in for the Alipay security SDK's utilities (not served by any registry): the empty-text check its dynamic
// task calls.
package com.alipay.alipaysecuritysdk.modules.crypto;

public final class SdkUtils {
    private SdkUtils() {
    }

    /** True for null or "" (the package's own check, ReportHelper.isEmpty). */
    public static boolean isEmpty(String text) {
        return ReportHelper.isEmpty(text);
    }
}
