package com.lorradex.reg;

import android.content.SharedPreferences;

import java.util.Set;

/**
 * SharedPreferences with typed getters that take a default, and writes that apply at once
 * (the "2" methods) instead of through an Editor.
 */
public interface ExtendedPrefs extends SharedPreferences {
    boolean getBooleanOrDefault(String key, boolean defVal);

    int getIntOrDefault(String key, int defVal);

    long getLongOrDefault(String key, long defVal);

    float getFloatOrDefault(String key, float defVal);

    String getStringOrDefault(String key, String defVal);

    Set getStringSetOrDefault(String key, Set defVal);

    void putBoolean2(String key, boolean value);

    void putInt2(String key, int value);

    void putLong2(String key, long value);

    void putFloat2(String key, float value);

    void putString2(String key, String value);

    void putStringSet2(String key, Set value);

    void remove2(String key);

    void clear2();

    /** Writes pending changes now. */
    void commit2();

    /** Drops every value, in memory and on disk. */
    void reset();
}
