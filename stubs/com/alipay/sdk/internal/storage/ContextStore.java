// Stand-in for the Alipay SDK's internal preferences storage (not served by any registry): values kept in the app's
// SharedPreferences file of the given name.
package com.alipay.sdk.internal.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class ContextStore {
    private ContextStore() {
    }

    public static void writeValues(Context context, String fileName, Map<String, String> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public static String readValue(Context context, String fileName, String key, String defaultValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
