// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the SDK's debug log
// to files; no debug log is kept in this build.
package com.veldavan.face.utils;

public final class LogUtils {
    private LogUtils() {
    }

    /** Whether request/response lines are saved; never in this build. */
    public static boolean needLog() {
        return false;
    }

    /** Saves one line under the id and key; nothing is saved in this build. */
    public static void save(String id, String key, String content) {
    }
}
