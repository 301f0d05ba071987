// Stand-in for the Alipay SDK's internal text helper (the SDK is served by no registry); the secure store
// asks it only whether a string is empty.
package com.alipay.sdk.internal.util;

public final class AppInstallChecker {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }
}
