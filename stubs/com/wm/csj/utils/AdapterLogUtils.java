// Stand-in for the log helper of the Windmill CSJ ad adapter (not served by any registry).
package com.wm.csj.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public final class AdapterLogUtils {
    /** Debug logging on; set from the app's debuggable flag by initLog. */
    public static boolean showLog;

    private AdapterLogUtils() {
    }

    public static void initLog(Context context) {
        if (context != null) {
            showLog = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    public static void d(String tag, String msg) {
        if (showLog) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (showLog) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Logged in release builds too. */
    public static void release_d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
