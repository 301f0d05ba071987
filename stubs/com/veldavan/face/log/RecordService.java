// Stand-in for the face-verification SDK's event recorder (not served by any registry): events go to the log, nothing is uploaded.
package com.veldavan.face.log;

import android.util.Log;

public final class RecordService {
    /** Whether events are also written to a log file; the stand-in keeps no file. */
    public static boolean NEED_FILE_LOG = false;

    private static final String TAG = "FaceRecord";
    private static final RecordService INSTANCE = new RecordService();

    private RecordService() {
    }

    public static RecordService getInstance() {
        return INSTANCE;
    }

    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    /**
     * Records an event: level 1..4 (4 is an error), its name, then key/value pairs.
     */
    public void recordEvent(int level, String event, String... keyValues) {
        StringBuilder sb = new StringBuilder(event);
        if (keyValues != null) {
            for (int i = 0; i < keyValues.length; i += 2) {
                sb.append(' ').append(keyValues[i]);
                if (i + 1 < keyValues.length) {
                    sb.append('=').append(keyValues[i + 1]);
                }
            }
        }
        Log.println(level >= 4 ? Log.ERROR : level == 3 ? Log.WARN : Log.INFO, TAG, sb.toString());
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }

    /** Sends what was recorded; the stand-in has nothing buffered. */
    public void flush(boolean force) {
    }

    /** Starts a new log file; the stand-in keeps no file. */
    public void resetLogFilePath() {
    }
}
