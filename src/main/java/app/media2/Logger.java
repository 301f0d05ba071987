package app.media2;

import android.util.Log;

/** The media SDK's log calls, written to logcat under the caller's tag. */
final class Logger {

    private Logger() {
    }

    static void d(String tag, String message) {
        Log.d(tag, message);
    }

    static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
