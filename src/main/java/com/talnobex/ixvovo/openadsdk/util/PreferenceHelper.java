package com.talnobex.ixvovo.openadsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnobex.ixvovo.openadsdk.api.FanTiAdSdk;

/**
 * The SDK's own long values (e.g. the day a slot last used its first shake sensitivity), kept in
 * the same "fanti_demo_sp_file" preferences as SharedPrefsReader. A key never saved reads as 0.
 */
public class PreferenceHelper {
    private static SharedPreferences prefs() {
        Context context = FanTiAdSdk.getContext();
        return context == null ? null : context.getSharedPreferences("fanti_demo_sp_file", Context.MODE_PRIVATE);
    }

    public static long getLongValue(String key) {
        SharedPreferences sp = prefs();
        return sp == null ? 0L : sp.getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }
}
