// Stand-in for an optimizer-made helper class that the ad SDK copies call under libGDX's package (no published libGDX has it): small key/value and log helpers.
package com.badlogic.gdx.math;

import android.util.Log;
import android.util.SparseArray;

import java.io.File;
import java.util.HashMap;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class d {
    private d() {
    }

    /** Puts code under codeKey and value under valueKey. */
    public static void k(int code, SparseArray array, int codeKey, int valueKey, Object value) {
        array.put(codeKey, code);
        array.put(valueKey, value);
    }

    /** Puts code under codeKey and value under valueKey. */
    public static void l(int code, SparseArray array, int codeKey, int valueKey, Object value) {
        array.put(codeKey, code);
        array.put(valueKey, value);
    }

    /** Puts code under codeKey and value under valueKey (value before its key). */
    public static void m(int code, SparseArray array, int codeKey, Object value, int valueKey) {
        array.put(codeKey, code);
        array.put(valueKey, value);
    }

    /** Checks that none of the three values is null (an outlined parameter check). */
    public static void p(String first, String second, String third) {
        if (first == null || second == null || third == null) {
            throw new NullPointerException("Parameter specified as non-null is null");
        }
    }

    /** A map holding the one pair. */
    public static HashMap i(String key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /** Logs the message and the throwable as an error. */
    public static void q(String tag, StringBuilder message, Throwable throwable) {
        Log.e(tag, message.toString(), throwable);
    }

    /** Whether a file exists at the path (an earlier download, the base apk, a video file). */
    public static boolean s(String path) {
        return path != null && new File(path).exists();
    }
}
