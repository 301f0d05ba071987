/*
 * Logging entry points here compute a converted form of the message and drop it, so no output is
 * produced; describeText reduces text to a length-and-hash summary, and isFeatureOff forwards to
 * FeatureSwitch.
 */
package com.lorradex.showhistory;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 255, 61})
public final class DebugLog2 {
    // 仅转换消息，不输出
    public static void logMessage(int t, String msg) {
        describeText(msg);
    }

    // 仅转换消息，不输出
    public static void logQuietly(int t, int level, String msg) {
        toSafeString(msg);
    }

    // 仅转换消息，不输出
    public static void logQuietlyWithLevel(int t, int level, String msg) {
        toSafeString(msg);
    }

    public static String describeText(String value) {
        if (value == null) {
            return "";
        }
        // Trimming first means "  ab " yields len=2 with the hash of "ab", while null or
        // whitespace-only input gives an empty string.
        String trimmed = value.trim();
        if (trimmed.isEmpty()) {
            return "";
        }
        return "len=" + trimmed.length() + ",hash=" + trimmed.hashCode();
    }

    public static boolean isFeatureOff() {
        return FeatureSwitch.isFeatureOff();
    }

    private static String toSafeString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
