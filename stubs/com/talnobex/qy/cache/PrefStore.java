// Stand-in for the preferences file wrapper of the qy ad SDK copy under com/talnobex/qy (its own file is not in the tree): one SharedPreferences file per name.
package com.talnobex.qy.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public final class PrefStore {
    private static final Map<String, PrefStore> STORES = new HashMap<>();

    private final SharedPreferences prefs;

    private PrefStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static synchronized PrefStore get(Context context, String name) {
        PrefStore store = STORES.get(name);
        if (store == null) {
            store = new PrefStore(context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE));
            STORES.put(name, store);
        }
        return store;
    }

    // "" when the key was never written.
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
