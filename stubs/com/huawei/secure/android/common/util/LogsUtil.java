// Stand-in for the Huawei secure-android log helper (not served by any registry): writes to android.util.Log.
package com.huawei.secure.android.common.util;

import android.util.Log;

import java.util.regex.Pattern;

public final class LogsUtil {
    /** Matches the characters that are masked in logged text. */
    public static final Pattern a = Pattern.compile("[0-9]*[a-z|A-Z]*[\u4E00-\u9FA5]*");

    private LogsUtil() {
    }

    public static void a(String message) {
        Log.i("SecurityComp", message);
    }
}
