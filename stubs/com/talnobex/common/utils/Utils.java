// Stand-in for the small helpers of the ad SDK copy under com/talnobex (its own file is not in the tree): clock, day and number helpers.
package com.talnobex.common.utils;

import android.content.Context;
import android.os.SystemClock;

import java.util.Calendar;

public final class Utils {
    private Utils() {
    }

    public static long getElapsedRealTime() {
        return SystemClock.elapsedRealtime();
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Whether the time (ms since the epoch) lies on an earlier calendar day than today, in local
     * time. name says which cached value is checked; the answer does not depend on it.
     */
    public static boolean isNextDay(long time, String name) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return then.get(Calendar.YEAR) < now.get(Calendar.YEAR);
        }
        return then.get(Calendar.DAY_OF_YEAR) < now.get(Calendar.DAY_OF_YEAR);
    }

    // True for a non-empty run of ASCII digits.
    public static boolean isNumeric(String s) {
        if (s == null || s.isEmpty()) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    // The text as an int when it is one and above 0, else the default.
    public static int parsePositiveIntOrDefault(String s, int defaultValue) {
        try {
            int value = Integer.parseInt(s.trim());
            return value > 0 ? value : defaultValue;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
