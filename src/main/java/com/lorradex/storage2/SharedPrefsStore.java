/*
 * Adapts a SharedPreferences instance to the KeyValueStore calls, offering typed read and write
 * methods next to SharedPreferences-style getters. Reads catch exceptions and return the caller's
 * default. Each write opens its own editor, applies it and swallows any Throwable, so neither path
 * reports failure. close and flush do nothing, and apply records one element of a SparseArray
 * whose key-0 entry is -6.
 */
package com.lorradex.storage2;

import android.content.SharedPreferences;
import android.util.SparseArray;

import com.lorradex.meta.Metadata2;
import com.lorradex.store.KeyValueStore;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

@Metadata2(ids = {0,1,855, 45})
public class SharedPrefsStore implements KeyValueStore, Function {
    // Every call delegates here. If it is null, reads fall back to their defaults and writes fail
    // silently, while contains, edit and the listener calls throw.
    public SharedPreferences prefs;
    // Only apply sets this, and nothing else in this class reads it.
    public Object ats_proxy_ref;

    public SharedPrefsStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void close() {
    }

    @Override
    public int read(String key, int defaultValue) {
        try {
            // A value of another type stored under this key, such as a String, makes the getter
            // throw, and the catch turns that into defaultValue.
            return prefs.getInt(key, defaultValue);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    @Override
    public long read(String key, long defaultValue) {
        try {
            return prefs.getLong(key, defaultValue);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    @Override
    public float read(String key, float defaultValue) {
        try {
            return prefs.getFloat(key, defaultValue);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    @Override
    public boolean read(String key, boolean defaultValue) {
        try {
            return prefs.getBoolean(key, defaultValue);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    @Override
    public String read(String key, String defaultValue) {
        try {
            return prefs.getString(key, defaultValue);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    @Override
    public Set<String> read(String key, Set<String> defaultValue) {
        try {
            return prefs.getStringSet(key, defaultValue);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    @Override
    public void write(String key, int value) {
        try {
            // Each write applies a separate one-key edit, so several writes are not grouped into
            // one change, and any error is swallowed.
            prefs.edit().putInt(key, value).apply();
        } catch (Throwable e) {
        }
    }

    @Override
    public void write(String key, long value) {
        try {
            prefs.edit().putLong(key, value).apply();
        } catch (Throwable e) {
        }
    }

    // Does nothing, because each write already applies its own edit.
    @Override
    public void flush() {
    }

    @Override
    public void write(String key, float value) {
        try {
            prefs.edit().putFloat(key, value).apply();
        } catch (Throwable e) {
        }
    }

    @Override
    public void write(String key, boolean value) {
        try {
            prefs.edit().putBoolean(key, value).apply();
        } catch (Throwable e) {
        }
    }

    @Override
    public void write(String key, String value) {
        try {
            prefs.edit().putString(key, value).apply();
        } catch (Throwable e) {
        }
    }

    @Override
    public void write(String key, Set<String> value) {
        try {
            prefs.edit().putStringSet(key, value).apply();
        } catch (Throwable e) {
        }
    }

    @Override
    public void remove(String key) {
        try {
            prefs.edit().remove(key).apply();
        } catch (Throwable e) {
        }
    }

    @Override
    public void clear() {
        try {
            prefs.edit().clear().apply();
        } catch (Throwable e) {
        }
    }

    @Override
    public int version() {
        return 1;
    }

    @Override
    public Object apply(Object input) {
        // Only a SparseArray whose key 0 holds Integer -6 updates ats_proxy_ref, taking its key-1
        // value, which may be null; every input returns null.
        if (input instanceof SparseArray) {
            SparseArray sa = (SparseArray) input;
            Object barr = sa.get(0);
            if (barr instanceof Integer && ((Integer) barr).intValue() == -6) {
                this.ats_proxy_ref = sa.get(1);
            }
        }
        return null;
    }

    @Override
    public boolean contains(String s) {
        // Unlike the getters, this call is not wrapped in try, so failures from prefs reach the
        // caller.
        return prefs.contains(s);
    }

    @Override
    public Editor edit() {
        // Returns the underlying editor; changes made through it persist only once the caller
        // applies or commits them.
        return prefs.edit();
    }

    @Override
    public Map<String, ?> getAll() {
        try {
            // A failing getAll yields an immutable empty map rather than null.
            return prefs.getAll();
        } catch (Exception e) {
        }
        return Collections.emptyMap();
    }

    @Override
    public boolean getBoolean(String s, boolean b) {
        // The get methods repeat the matching read overloads, with the same delegation and the
        // same fallback to the given default.
        try {
            return prefs.getBoolean(s, b);
        } catch (Exception e) {
        }
        return b;
    }

    @Override
    public float getFloat(String s, float v) {
        try {
            return prefs.getFloat(s, v);
        } catch (Exception e) {
        }
        return v;
    }

    @Override
    public int getInt(String s, int i) {
        try {
            return prefs.getInt(s, i);
        } catch (Exception e) {
        }
        return i;
    }

    @Override
    public long getLong(String s, long l) {
        try {
            return prefs.getLong(s, l);
        } catch (Exception e) {
        }
        return l;
    }

    @Override
    public String getString(String s, String s1) {
        try {
            return prefs.getString(s, s1);
        } catch (Exception e) {
        }
        return s1;
    }

    @Override
    public Set<String> getStringSet(String s, Set<String> set) {
        try {
            return prefs.getStringSet(s, set);
        } catch (Exception e) {
        }
        return set;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(
            OnSharedPreferenceChangeListener listener
    ) {
        // Listeners go straight to the wrapped preferences, so they see changes made both through
        // this class and through edit().
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(
            OnSharedPreferenceChangeListener listener
    ) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
