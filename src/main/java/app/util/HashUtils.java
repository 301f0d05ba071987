package app.util;

import android.text.TextUtils;

/** Null-safe string helpers the app's models use for comparisons. */
public final class HashUtils {
    private HashUtils() {
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /** The text, or "" for null. */
    public static String toText(String s) {
        return nullToEmpty(s);
    }

    /** The text, or "" for null, for building messages. */
    public static String sanitize(String s) {
        return nullToEmpty(s);
    }

    public static boolean isSame(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /** One-line preview text: "" for null, runs of line breaks become one space, trimmed. */
    public static String format(String s) {
        return s == null ? "" : s.replaceAll("[\\r\\n]+", " ").trim();
    }
}
