/*
 * Argument checks that each throw IllegalArgumentException with the given message when they fail,
 * including the null check. fail throws unconditionally.
 */
package com.lorradex.util;

import android.text.TextUtils;

import com.lorradex.meta.Metadata2;

@Metadata2({0, 1, 316, 556})
public class Preconditions2 {
    private static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void checkNotEmpty(String value, String message) {
        // TextUtils.isEmpty rejects both null and the empty string; whitespace-only text passes.
        if (TextUtils.isEmpty(value)) {
            throwIllegalArgument(message);
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throwIllegalArgument(message);
        }
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throwIllegalArgument(message);
        }
    }

    public static void fail(String message) {
        throwIllegalArgument(message);
    }
}
