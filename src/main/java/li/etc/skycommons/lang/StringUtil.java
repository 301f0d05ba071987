package li.etc.skycommons.lang;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Null-safe string helpers: comparisons treat two nulls as equal, and the text helpers turn null
 * into "".
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean equals(@Nullable CharSequence a, @Nullable CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isEqual(@Nullable CharSequence a, @Nullable CharSequence b) {
        return TextUtils.equals(a, b);
    }

    /** The text without leading and trailing whitespace; "" for null. */
    @NonNull
    public static String trim(@Nullable String s) {
        return s == null ? "" : s.trim();
    }

    /** User input as it is stored: trimmed, "" for null. */
    @NonNull
    public static String normalize(@Nullable String s) {
        return trim(s);
    }

    /** The text for display; "" for null. */
    @NonNull
    public static String format(@Nullable String s) {
        return s == null ? "" : s;
    }

    /** The decimal number in the text, or 0 when there is none. */
    public static int toInt(@Nullable String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
