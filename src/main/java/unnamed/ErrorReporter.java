package unnamed;

import android.util.Log;

/**
 * Reports a failure that the caller has already handled: it goes to the error log and the caller
 * carries on.
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void report() {
        Log.e(TAG, "error reported", new Throwable());
    }

    public static void report(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void report(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
