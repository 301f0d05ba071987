/*
 * Writes log lines to Android logcat through Log.println, adding a prefix to every tag and
 * appending a stack trace when a throwable is given. A single eagerly created instance is shared.
 * Its minLevel feeds isLoggable, but the print methods never filter on it, so Logger calls
 * isLoggable before each write.
 */
package app.log;

import android.util.Log;

public class LogcatLogger implements LogSink {

    public static final LogcatLogger instance = new LogcatLogger();

    /**
     * Null turns the prefix off; with the default, tag "Net" prints as "unknown:Net".
     */
    public String tagPrefix;
    /**
     * Android priority constant; it starts at WARN, so VERBOSE and DEBUG fail isLoggable until it
     * is lowered.
     */
    public int minLevel;

    private LogcatLogger() {
        tagPrefix = "unknown";
        minLevel = Log.WARN;
    }

    public static LogcatLogger getInstance() {
        return instance;
    }

    public final String prefixTag(String tag) {
        return tagPrefix != null ? tagPrefix + ":" + tag : tag;
    }

    public final void printLog(int level, String tag, String message) {
        Log.println(level, prefixTag(tag), message);
    }

    public final void printLogThrowable(int level, String tag, String message, Throwable throwable) {
        Log.println(level, prefixTag(tag), messageWithStackTrace(message, throwable));
    }

    @Override
    public boolean isLoggable(int level) {
        // Android priorities rise from VERBOSE to ERROR, so this passes the minimum level and
        // every level above it.
        return minLevel <= level;
    }

    @Override
    public void logVerbose(String tag, String message) {
        printLog(Log.VERBOSE, tag, message);
    }

    @Override
    public void logDebug(String tag, String message) {
        printLog(Log.DEBUG, tag, message);
    }

    @Override
    public void logDebugThrowable(String tag, String message, Throwable throwable) {
        printLogThrowable(Log.DEBUG, tag, message, throwable);
    }

    @Override
    public void logWarn(String tag, String message) {
        printLog(Log.WARN, tag, message);
    }

    @Override
    public void logWarnThrowable(String tag, String message, Throwable throwable) {
        printLogThrowable(Log.WARN, tag, message, throwable);
    }

    @Override
    public void logError(String tag, String message) {
        printLog(Log.ERROR, tag, message);
    }

    /**
     * Prints exactly like logError; both names lead to the same ERROR output.
     */
    @Override
    public void logErrorMessage(String tag, String message) {
        printLog(Log.ERROR, tag, message);
    }

    @Override
    public void logErrorWithThrowable(String tag, String message, Throwable throwable) {
        printLogThrowable(Log.ERROR, tag, message, throwable);
    }

    /**
     * Produces the same output as logErrorWithThrowable.
     */
    @Override
    public void logErrorThrowable(String tag, String message, Throwable throwable) {
        printLogThrowable(Log.ERROR, tag, message, throwable);
    }

    public static String messageWithStackTrace(String message, Throwable throwable) {
        // A null throwable still adds the newline, so the message ends with a trailing line break.
        return message + "\n" + stackTraceOf(throwable);
    }

    public static String stackTraceOf(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        return Log.getStackTraceString(throwable);
    }
}
