// Stand-in for the log helper of the ad SDK copy under com/talnobex (its own file is not in the tree): writes to Logcat by channel.
package com.talnobex.common.utils;

import android.util.Log;

public final class DebugLog {
    private static final String TAG = "TalnobexSdk";

    private DebugLog() {
    }

    public static void D(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void common_d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void common_e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void common_w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    /** Low-priority common message. */
    public static void common_weak(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void hook_w(String msg) {
        Log.w(TAG + ".hook", String.valueOf(msg));
    }

    public static void hook_weak(String msg) {
        Log.v(TAG + ".hook", String.valueOf(msg));
    }

    public static void oaid_w(String msg) {
        Log.w(TAG + ".oaid", String.valueOf(msg));
    }

    public static void pre_w(String msg) {
        Log.w(TAG + ".pre", String.valueOf(msg));
    }

    /** Logged in release builds too. */
    public static void release_w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
