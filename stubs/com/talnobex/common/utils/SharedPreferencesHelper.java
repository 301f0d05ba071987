// Stand-in for the preferences helper of the ad SDK copy under com/talnobex (its own file is not in the tree): one private SharedPreferences file for the SDK's cached values.
package com.talnobex.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesHelper {
    private static final String FILE_NAME = "talnobex_sdk_prefs";
    private static volatile SharedPreferencesHelper instance;

    private final SharedPreferences prefs;

    private SharedPreferencesHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPreferencesHelper.class) {
                if (instance == null) {
                    instance = new SharedPreferencesHelper(context);
                }
            }
        }
        return instance;
    }

    // "" when the key was never written.
    public String getPreferencesString(String key) {
        return prefs.getString(key, "");
    }

    public String getPreferencesString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void savePreferencesString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
