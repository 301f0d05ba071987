// Stand-in for the ad SDK's error reports (com/talnobex, not served by any registry): written to logcat, nothing is uploaded.
package com.talnobex.common.utils;

import android.content.Context;
import android.util.Log;

public final class ReportUtils {
    private static final String TAG = "WMReport";

    private ReportUtils() {
    }

    public static void exReport(Context context, int code, String description, String message) {
        Log.w(TAG, code + " " + description + ": " + message);
    }

    public static void exReport(Context context, String slotId, int code, String description, String message) {
        Log.w(TAG, "[" + slotId + "] " + code + " " + description + ": " + message);
    }

    public static void dexa(Context context, String event, int code, String description, String message) {
        Log.w(TAG, event + " " + code + " " + description + ": " + message);
    }
}
