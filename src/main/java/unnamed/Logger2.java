package unnamed;

import android.util.Log;

/**
 * App-wide logger for conditions that are reported and then stepped over: view bindings that miss
 * a required view, unmatched branches, unexpected nulls. Every entry writes to android.util.Log and
 * returns; none of them throws, so the caller's fallback path (usually returning null) runs.
 */
public final class Logger2 {
    private static final String TAG = "Logger2";

    private Logger2() {
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /** An iterator was asked for an element past its end. */
    public static void noSuchElement() {
        Log.e(TAG, "no such element");
    }

    public static void fail(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /** As fail(String), with the cause logged beside the message. */
    public static void fail(String msg, Throwable cause) {
        Log.e(TAG, String.valueOf(msg), cause);
    }

    public static void reportError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void report(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /** Reports a value that was null where one was required. */
    public static void reportNull(String name) {
        Log.e(TAG, "null: " + name);
    }

    /** Reports the null as a NullPointerException would, without throwing it. */
    public static void getNullPointerException(String msg) {
        Log.e(TAG, String.valueOf(msg), new NullPointerException(msg));
    }

    /** Reports the null as a NullPointerException would, without throwing it. */
    public static void throwNpe(String msg) {
        Log.e(TAG, String.valueOf(msg), new NullPointerException(msg));
    }

    /** A state check failed. */
    public static void reportIllegalState() {
        Log.e(TAG, "illegal state", new IllegalStateException());
    }

    /** A when/switch fell through every branch. */
    public static void noWhenBranchMatched() {
        Log.e(TAG, "no when branch matched", new IllegalStateException());
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logError(String msg, Throwable cause) {
        Log.e(TAG, String.valueOf(msg), cause);
    }

    /** Logs an exception together with the error code the caller maps it to. */
    public static void logException(Throwable e, Integer code) {
        Log.e(TAG, "code " + code, e);
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
