/*
 * Logging and timing facade whose methods all do nothing. Each log method discards its arguments,
 * getElapsed always returns -1, and both formatters return an empty string, so callers get no
 * output.
 */
package com.lorradex.showhistory;

import com.lorradex.meta.Metadata2;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

@Metadata2({0, 1, 255, 70})
public final class TraceLog {
    public static final AtomicLong eventCounter = new AtomicLong(0);
    public static final ThreadLocal<Long> threadTimestamp = new ThreadLocal<>();

    public static void markStart() {
    }

    // Callers get -1 as "no measurement"; markStart records nothing, so this value never changes.
    public static long getElapsed() {
        return -1;
    }

    public static void logDebug(String message) {
    }

    public static void logInfo(String message) {
    }

    public static void logWarning(String message) {
    }

    public static void logError(String message, Throwable tr) {
    }

    public static void logDuration(long durationMs) {
    }

    public static void logDurationNamed(long durationMs, String label) {
    }

    public static void logMessage(String message) {
    }

    // Returns an empty string for any input, including null, so a caller that concatenates the
    // result adds nothing.
    public static String formatEvent(ShowStore.EventPayload event) {
        return "";
    }

    public static String formatEvents(Map<String, ArrayList<ShowStore.EventItem>> events) {
        return "";
    }
}
