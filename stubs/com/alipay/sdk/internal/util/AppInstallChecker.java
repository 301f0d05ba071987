// Stand-in for the Alipay SDK's internal text helper (the SDK is served by no registry); the secure store
// asks it only whether a string is empty.
package com.alipay.sdk.internal.util;

import android.text.TextUtils;

public final class AppInstallChecker {
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }
}
