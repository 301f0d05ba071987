/*
 * Keeps an interval and the time it was recorded in shared preferences, so callers can check
 * whether that many seconds have passed. PrefStore prefixes keys with "AZX_", stores longs as
 * strings, and reads or writes only while FlagChecker.check passes, otherwise falling back to
 * defaults.
 */
package com.syraria;

import android.content.Context;
import android.text.TextUtils;

public class SmartCache {
    public final PrefStore cache;
    public final Context appContext;
    public static volatile SmartCache instance;

    public SmartCache(Context context) {
        this.cache = new PrefStore("AZX");
        this.appContext = context.getApplicationContext();
    }


    /**
     * Interval is in seconds and the timestamp in milliseconds; isIntervalElapsed("smart_") reads
     * both back.
     */
    public void recordInterval(long interval) {
        cache.putLong("smart_" + "interval", interval);
        cache.putLong("smart_" + "ts", System.currentTimeMillis());
    }

    /**
     * A zero or unset interval counts as elapsed. Example: interval 60 with a timestamp 30,000 ms
     * old gives elapsed 30, so the result is false.
     */
    public final boolean isIntervalElapsed(String key) {
        long interval = cache.getLong(key + "interval", 0);
        if (interval <= 0) return true;
        
        long lastTime = cache.getLong(key + "ts", 0);
        // abs makes a timestamp in the future count by its distance too.
        long elapsed = Math.abs(System.currentTimeMillis() - lastTime) / 1000;
        return elapsed >= interval;
    }

    public long getLastCallTime() {
        return cache.getLong("smart_lc", 0);
    }

    public class PrefStore {
        public final String prefix;
        
        public PrefStore(String namespace) {
            // A null or empty namespace is kept without the underscore, so keys stay unprefixed.
            this.prefix = TextUtils.isEmpty(namespace) ? namespace :
                     namespace + "_";
        }

        public void putLong(String key, long value) {
            putString(prefix + key, String.valueOf(value));
        }
        
        public final void putString(String key, String value) {
            try {
                if (!FlagChecker.check(Settings2.settings)) {
                    return;
                }
                AdSdkHelper helper = AdSdkHelper.getInstance();
                if (!TextUtils.isEmpty(key)) {
                    helper.preferences.edit().putString(key, value).apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        /**
         * Returns defaultValue when the gate is off, the read throws, or the stored text is not a
         * valid long.
         */
        public long getLong(String key, long defaultValue) {
            String storageKey = prefix + key;
            String fallbackValue = String.valueOf(defaultValue);
            String stored = fallbackValue;
            try {
                if (FlagChecker.check(Settings2.settings)) {
                    stored = AdSdkHelper.getInstance().preferences.getString(storageKey, fallbackValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                return Long.parseLong(stored);
            } catch (Exception e) {
                return defaultValue;
            }
        }
    }
}
