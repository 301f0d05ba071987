// Stand-in for the ad SDK's monitoring reporter (its upload server can't be had): each report is written to logcat.
package com.lorradex.image2;

import android.util.Log;

public final class ErrorReporter {
    private static final String TAG = "AdSdkMonitor";
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    /** One named monitoring event with its data (a JSON object, a map or an error). */
    public void report(String event, Object data) {
        if (data instanceof Throwable) {
            Log.w(TAG, event, (Throwable) data);
        } else {
            Log.i(TAG, event + " " + data);
        }
    }

    /** One named monitoring event with its data and the error behind it (null = none). */
    public void report(String event, Object data, Throwable error) {
        if (error != null) {
            Log.w(TAG, event + " " + data, error);
        } else {
            report(event, data);
        }
    }

    public void reportException(String event, Throwable error) {
        Log.w(TAG, event, error);
    }
}
