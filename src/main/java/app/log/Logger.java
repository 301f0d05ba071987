/*
 * Static front for logging that forwards to a replaceable LogSink, which is logcat by default.
 * Each method first asks the sink whether its level is loggable, and only then formats the message
 * and chooses a tag. The tag is either given directly or taken from a class's simple name, so
 * calls that are filtered out skip String.format. Fixed-arity overloads for one to four arguments
 * mean the argument array behind formatMessage is built only after the level passes.
 */
package app.log;

import android.util.Log;

public class Logger {

    /**
     * Public and mutable: assigning another sink reroutes every method here, since both the level
     * check and the write read this field at call time.
     */
    public static LogSink delegate = LogcatLogger.getInstance();

    public static void errorFormatted(String tag, String format, Object... args) {
        if (delegate.isLoggable(Log.ERROR)) {
            // Goes to logError, while errorFormattedTag uses logErrorMessage; any difference is up
            // to the sink, and LogcatLogger prints both the same way.
            delegate.logError(tag, formatMessage(format, args));
        }
    }

    public static String classTag(Class<?> cls) {
        // The simple name drops the package; an anonymous class yields an empty tag.
        return cls.getSimpleName();
    }

    public static boolean isLoggable(int level) {
        return delegate.isLoggable(level);
    }

    /**
     * args0 has static type Object, so even an array passed here becomes one format argument and
     * is not spread.
     */
    public static void debugFormatted(Class<?> cls, String format, Object args0) {
        if (delegate.isLoggable(Log.DEBUG)) {
            delegate.logDebug(classTag(cls), formatMessage(format, args0));
        }
    }

    public static void verboseFormattedOne(Class<?> cls, String template, Object first) {
        if (delegate.isLoggable(Log.VERBOSE)) {
            delegate.logVerbose(classTag(cls), formatMessage(template, first));
        }
    }

    public static void verboseFormattedPair(Class<?> cls, String tmpl, Object a0, Object a1) {
        if (delegate.isLoggable(Log.VERBOSE)) {
            delegate.logVerbose(classTag(cls), formatMessage(tmpl, a0, a1));
        }
    }

    public static void verboseFormattedTriple(
            Class<?> cls, String tmpl, Object a0, Object a1, Object a2) {
        // Checks VERBOSE here and again inside verbose; the second check repeats the first.
        if (isLoggable(Log.VERBOSE)) {
            verbose(cls, formatMessage(tmpl, a0, a1, a2));
        }
    }

    public static void verboseFormattedQuad(
            Class<?> cls, String tmpl, Object a0, Object a1, Object a2, Object a3) {
        if (delegate.isLoggable(Log.VERBOSE)) {
            delegate.logVerbose(classTag(cls), formatMessage(tmpl, a0, a1, a2, a3));
        }
    }

    public static void verboseFormatted(Class<?> cls, String tmpl, Object... rest) {
        if (delegate.isLoggable(Log.VERBOSE)) {
            delegate.logVerbose(classTag(cls), formatMessage(tmpl, rest));
        }
    }

    /**
     * Uses the tag as given instead of deriving it from a class.
     */
    public static void verboseFormattedByTag(String tag, String template, Object... rest) {
        if (delegate.isLoggable(Log.VERBOSE)) {
            delegate.logVerbose(tag, formatMessage(template, rest));
        }
    }

    public static void verbose(Class<?> cls, String message) {
        if (delegate.isLoggable(Log.VERBOSE)) {
            delegate.logVerbose(classTag(cls), message);
        }
    }

    public static void debug(String tag, String message) {
        if (delegate.isLoggable(Log.DEBUG)) {
            delegate.logDebug(tag, message);
        }
    }

    public static void warnWithThrowable(Class<?> cls, String message, Throwable err) {
        if (delegate.isLoggable(Log.WARN)) {
            delegate.logWarnThrowable(classTag(cls), message, err);
        }
    }

    public static void debugWithThrowable(String tag, String message, Throwable err) {
        if (delegate.isLoggable(Log.DEBUG)) {
            delegate.logDebugThrowable(tag, message, err);
        }
    }

    public static void warn(Class<?> cls, String message) {
        if (delegate.isLoggable(Log.WARN)) {
            delegate.logWarn(classTag(cls), message);
        }
    }

    public static void warnFormatted(Class<?> cls, String tmpl, Object... rest) {
        if (delegate.isLoggable(Log.WARN)) {
            delegate.logWarn(classTag(cls), formatMessage(tmpl, rest));
        }
    }

    /**
     * The throwable comes before the template so the trailing varargs can hold the format
     * arguments.
     */
    public static void warnFormattedWithThrowable(Class<?> cls, Throwable err, String tmpl, Object... rest) {
        // Formats once, then warnWithThrowable checks WARN again and sends the message and
        // throwable to logWarnThrowable.
        if (isLoggable(Log.WARN)) {
            warnWithThrowable(cls, formatMessage(tmpl, rest), err);
        }
    }

    public static void warnFormattedByTag(String tag, String tmpl, Object... rest) {
        if (delegate.isLoggable(Log.WARN)) {
            delegate.logWarn(tag, formatMessage(tmpl, rest));
        }
    }

    /**
     * Same as errorFormatted, except that it reaches the sink through logErrorMessage.
     */
    public static void errorFormattedTag(String tag, String format, Object... args) {
        if (delegate.isLoggable(Log.ERROR)) {
            delegate.logErrorMessage(tag, formatMessage(format, args));
        }
    }

    public static void errorByClass(Class<?> cls, String message) {
        if (delegate.isLoggable(Log.ERROR)) {
            delegate.logErrorMessage(classTag(cls), message);
        }
    }

    public static void errorByClassWithThrowable(Class<?> cls, String message, Throwable err) {
        if (delegate.isLoggable(Log.ERROR)) {
            delegate.logErrorWithThrowable(classTag(cls), message, err);
        }
    }

    public static void errorFormattedByClass(Class<?> cls, String tmpl, Object... rest) {
        if (delegate.isLoggable(Log.ERROR)) {
            delegate.logErrorMessage(classTag(cls), formatMessage(tmpl, rest));
        }
    }

    public static void errorFormattedWithThrowable(
            Class<?> cls, Throwable err, String tmpl, Object... rest) {
        if (delegate.isLoggable(Log.ERROR)) {
            delegate.logErrorWithThrowable(classTag(cls), formatMessage(tmpl, rest), err);
        }
    }

    public static void error(String tag, String message) {
        if (delegate.isLoggable(Log.ERROR)) {
            delegate.logErrorMessage(tag, message);
        }
    }

    /**
     * Uses logErrorThrowable, while errorByClassWithThrowable uses logErrorWithThrowable for the
     * same arguments.
     */
    public static void errorWithClassAndThrowable(Class<?> cls, String message, Throwable err) {
        if (delegate.isLoggable(Log.ERROR)) {
            delegate.logErrorThrowable(classTag(cls), message, err);
        }
    }

    public static void errorWithThrowable(String tag, String message, Throwable err) {
        if (delegate.isLoggable(Log.ERROR)) {
            delegate.logErrorWithThrowable(tag, message, err);
        }
    }

    public static String formatMessage(String format, Object... args) {
        // A null Locale tells String.format to apply no localization, so formatMessage("%d items",
        // 3) gives "3 items" without locale-specific digits or separators; a null format throws
        // NullPointerException.
        return String.format(null, format, args);
    }
}
