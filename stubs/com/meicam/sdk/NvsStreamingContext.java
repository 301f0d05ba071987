// Stand-in for the Meishe video editing SDK's streaming context (not served by any registry): there is no native engine, so init reports failure (null).
package com.meicam.sdk;

import android.content.Context;
import android.util.Log;

public class NvsStreamingContext {
    private static final String TAG = "NvsStreamingContext";
    private static String nativeLibraryDirPath;

    private NvsStreamingContext() {
    }

    public static boolean setNativeLibraryDirPath(String path) {
        nativeLibraryDirPath = path;
        return true;
    }

    /** No engine: the context can't be made. */
    public static NvsStreamingContext init(Context context, String licensePath, int flags) {
        Log.w(TAG, "Meishe engine not available (library dir " + nativeLibraryDirPath + ")");
        return null;
    }

    public static void close() {
    }
}
