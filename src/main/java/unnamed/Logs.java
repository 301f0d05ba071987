/*
 * Singleton wrapper over android.util.Log. isLoggable passes only WARN and higher priorities, and
 * both print methods add the prefix "unknown:" to the tag.
 */
package unnamed;

import android.util.Log;

public class Logs {
    public static final Logs INSTANCE = new Logs();

    private Logs() {
    }

    public final boolean isLoggable(int priority) {
        // Example: DEBUG (3) and INFO (4) fail, while WARN (5) and ERROR (6) pass.
        return Log.WARN <= priority;
    }

    /** The same check for the byte levels that Logger3 holds. */
    public final boolean isLoggable(byte priority) {
        return isLoggable((int) priority);
    }

    public final void println(int priority, String tag, String message) {
        Log.println(priority, "unknown:" + tag, message);
    }

    public final void printlnWithThrowable(int priority, String tag, String message, Throwable throwable) {
        // The stack trace text is placed on a new line after the message, inside the same log
        // entry.
        Log.println(priority, StringHelper.concatPair("unknown:", tag), new StringBuilder(message).append('\n').append(Log.getStackTraceString(throwable)).toString());
    }
}
