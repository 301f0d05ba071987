package com.talnobex.ixvovo.openadsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnobex.ixvovo.openadsdk.api.FanTiAdSdk;

/**
 * Reads the local override switches kept in the same "fanti_demo_sp_file" preferences as
 * AdUtils.getSpBoolean. A key that was never saved reads as null, so callers can fall back.
 */
public class SharedPrefsReader {
    private static SharedPreferences prefs() {
        Context context = FanTiAdSdk.getContext();
        return context == null ? null : context.getSharedPreferences("fanti_demo_sp_file", Context.MODE_PRIVATE);
    }

    public static Boolean getBooleanPref(String key) {
        SharedPreferences sp = prefs();
        if (sp == null || !sp.contains(key)) {
            return null;
        }
        return sp.getBoolean(key, false);
    }

    public static String getStringPref(String key) {
        SharedPreferences sp = prefs();
        return sp == null ? null : sp.getString(key, null);
    }
}
