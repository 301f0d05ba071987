package com.talnobex.qy.core.log;

import android.util.Log;

/**
 * Log output of the ad core, all under one tag unless the caller names its own.
 */
public final class AdLogger {
    private static final String TAG = "QYAd";

    private AdLogger() {
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logInfo(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logWithTag(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }
}
