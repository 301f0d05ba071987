/*
 * Static logging facade. Each call forwards a tag and message to the installed LogSink whenever
 * one is set, regardless of the enabled flag or level. The enabled flag and level only gate the
 * local branch, which rebuilds the prefixed tag and message text. All configuration sits in static
 * fields shared by the whole process, so enable, setLevel, setSink and prefix changes affect every
 * caller at once.
 */
package com.lorradex.util;

import android.text.TextUtils;

import com.lorradex.log.LogSink;
import com.lorradex.meta.Metadata2;

import unnamed.MiscHelpers;

@Metadata2({0, 1, 316, 55})
public final class AppLog {
    // The default of 4 keeps isDebugLoggable false until enable or setLevel lowers it to 3 or
    // less.
    public static int level = 4;
    public static boolean enabled;
    public static String prefix = "";
    public static LogSink sink;

    // Returns the tag unchanged while prefix is null or empty. Otherwise it wraps prefix and tag
    // in brackets and passes the result through joinArgs, which adds one trailing space.
    public static String withPrefix(String tag) {
        if (TextUtils.isEmpty(prefix)) {
            return tag;
        }
        return joinArgs(new Object[]{MiscHelpers.appendFourAndString(new StringBuilder("["), prefix, "]-[", tag, "]")});
    }

    // Appends each argument's toString followed by one space, and writes null arguments as " null
    // ". For example ("a", null, 3) gives "a  null  3 ". A null or empty array gives "".
    private static String joinArgs(Object... args) {
        if (args != null && args.length != 0) {
            StringBuilder builder = new StringBuilder();
            for (Object arg : args) {
                if (arg != null) {
                    builder.append(arg.toString());
                } else {
                    builder.append(" null ");
                }
                builder.append(" ");
            }
            return builder.toString();
        }
        return "";
    }

    public static boolean isEnabled() {
        return enabled;
    }

    // The sink receives the prefixed tag even when msg is null or logging is disabled.
    public static void debug(String tag, String msg) {
        LogSink sink = AppLog.sink;
        if (sink != null) {
            sink.debug(withPrefix(tag), msg);
        }
        // Local output is formatted but not written anywhere.
        if (enabled && msg != null && level <= 6) {
            withPrefix(tag);
        }
    }

    // Level 3 makes isDebugLoggable return true.
    public static void enable() {
        enabled = true;
        setLevel(3);
    }

    public static void setLevel(int level) {
        AppLog.level = level;
    }

    public static boolean isDebugLoggable() {
        return level <= 3;
    }

    public static void error(String tag, String msg) {
        LogSink sink = AppLog.sink;
        if (sink != null) {
            sink.error(withPrefix(tag), msg);
        }
        if (msg == null) {
            return;
        }
        // A null tag falls back to "Logger" only here; the sink above receives withPrefix of the
        // original tag.
        withPrefix(tag == null ? "Logger" : tag);
    }

    // Unlike the two-argument form, this returns early when logging is disabled, so the sink is
    // not called either.
    public static void debug(String msg) {
        if (!enabled) {
            return;
        }
        debug("Logger", msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        LogSink sink = AppLog.sink;
        if (sink != null) {
            sink.error(withPrefix(tag), msg, e);
        }
        if (enabled && (msg != null || e != null) && level <= 6) {
            withPrefix(tag);
        }
    }

    public static void error(String tag, Throwable e) {
        // Passes an empty message, so the local branch of the three-argument error still runs
        // whenever e is non-null.
        error(tag, "", e);
    }

    // Arguments are joined by joinArgs before reaching the sink; a null array becomes an empty
    // message.
    public static void debug(String tag, Object... args) {
        LogSink sink = AppLog.sink;
        if (sink != null) {
            sink.debug(withPrefix(tag), joinArgs(args));
        }
        if (enabled && args != null && level <= 6) {
            withPrefix(tag);
            joinArgs(args);
        }
    }

    public static void logThrowable(String tag, String msg, Throwable e) {
        error(tag, msg, e);
    }

    public static void setSink(LogSink sink) {
        AppLog.sink = sink;
    }
}
