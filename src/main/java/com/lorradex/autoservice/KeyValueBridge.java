/*
 * Puts a per-key memo cache in front of a KeyValueStore, which is a FallbackPropertyReader created
 * in the constructor. Each typed read calls getOrCreateEntry, and only the first read of a key
 * loads from storage into that key's AtomicReference. Later reads of the same key, whatever their
 * type, reuse the stored object. Because entries are keyed by name alone, a key first read with
 * getStringValue and later with getLongValue holds a String, so the long read gets 0L. putString
 * writes straight to storage and leaves the cache alone, so a key that is already cached keeps
 * returning its old value. snapshot and restore hand the cache map out and back in.
 */
package com.lorradex.autoservice;

import android.util.Pair;
import android.util.SparseArray;

import com.lorradex.meta.Metadata2;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 键值缓存桥：每个 key 首次读取时从底层存储取值并缓存，之后直接返回缓存值。
 */
@Metadata2({0, 1, 584, 6})
public class KeyValueBridge implements com.lorradex.bridge7.KeyValueStore, java.util.function.Function {
    public com.lorradex.bridge7.KeyValueStore storage;
    // A plain HashMap with no locking; each value is the AtomicReference holding the first value
    // loaded for that key.
    public java.util.HashMap<String, java.util.concurrent.atomic.AtomicReference<Object>> cache = new java.util.HashMap<>();
    public Object ats_proxy_ref;

    public KeyValueBridge() {
        storage = new com.lorradex.prop.FallbackPropertyReader();
    }

    public Object apply(Object cmd) {
        if (cmd instanceof android.util.SparseArray) {
            android.util.SparseArray sa = (android.util.SparseArray) cmd;
            Object op = sa.get(0);
            if (op instanceof Integer) {
                int opVal = (Integer) op;
                // Slot 1 must hold a SparseArray such as one produced by snapshot; other types
                // throw ClassCastException.
                if (opVal == -3) {
                    restore((android.util.SparseArray) sa.get(1));
                    return null;
                }
                if (opVal == 1) return getStringValue((String) sa.get(1));
                if (opVal == -2) return snapshot();
                if (opVal == 5) {
                    putString((String) sa.get(1), (String) sa.get(2));
                    return null;
                }
                if (opVal == 4) return containsKey((String) sa.get(1));
                if (opVal == -6) {
                    ats_proxy_ref = sa.get(1);
                    return null;
                }
                if (opVal == 3) return getLongValue((String) sa.get(1));
                if (opVal == 2) return indexOfKey((String) sa.get(1));
            }
        }
        return null;
    }

    @Override
    public int indexOfKey(String key) {
        Pair<java.util.concurrent.atomic.AtomicReference<Object>, Boolean> pair = getOrCreateEntry(key);
        // The flag is true only on the first access of this key, so storage is read at most once
        // per key.
        if (pair.second) {
            pair.first.set(Integer.valueOf(storage.indexOfKey(key)));
        }
        Object value = pair.first.get();
        // Falls back to 0 when the cached object is not an Integer, for example when the key was
        // first loaded through getStringValue.
        return value instanceof Integer ? (Integer) value : 0;
    }

    @Override
    public long getLongValue(String key) {
        Pair<java.util.concurrent.atomic.AtomicReference<Object>, Boolean> pair = getOrCreateEntry(key);
        if (pair.second) {
            pair.first.set(Long.valueOf(storage.getLongValue(key)));
        }
        Object value = pair.first.get();
        return value instanceof Long ? (Long) value : 0L;
    }

    @Override
    public String getStringValue(String key) {
        Pair<java.util.concurrent.atomic.AtomicReference<Object>, Boolean> pair = getOrCreateEntry(key);
        if (pair.second) {
            pair.first.set(storage.getStringValue(key));
        }
        Object value = pair.first.get();
        // A null from storage is cached as null and reported as "" on this and every later call.
        return value != null ? value.toString() : "";
    }

    @Override
    public boolean containsKey(String key) {
        Pair<java.util.concurrent.atomic.AtomicReference<Object>, Boolean> pair = getOrCreateEntry(key);
        if (pair.second) {
            pair.first.set(storage.containsKey(key));
        }
        Object value = pair.first.get();
        // If the key was first loaded as another type, this returns false regardless of what
        // storage holds.
        return value instanceof Boolean ? (Boolean) value : false;
    }

    // 返回 key 对应的缓存引用；second 为 true 表示该引用是新建的，需要从存储加载
    private Pair<java.util.concurrent.atomic.AtomicReference<Object>, Boolean> getOrCreateEntry(String key) {
        // HashMap accepts a null key, so a null key gets its own entry like any other.
        Object entry = cache.get(key);
        if (entry == null) {
            java.util.concurrent.atomic.AtomicReference<Object> ref = new java.util.concurrent.atomic.AtomicReference<>();
            // The entry is inserted before storage is queried. If the storage call then throws,
            // the empty reference stays cached and later reads of that key return the type default
            // without retrying.
            cache.put(key, ref);
            return new Pair<>(ref, true);
        }
        return new Pair<>((java.util.concurrent.atomic.AtomicReference<Object>) entry, false);
    }

    @Override
    public void putString(String key, String value) {
        // Only storage is updated; a cached entry for this key is not refreshed, and a later read
        // returns the cached value.
        storage.putString(key, value);
    }

    public SparseArray snapshot() {
        SparseArray sa = new SparseArray();
        // Slot 1 holds the live cache map itself, so changes made through the snapshot are seen by
        // this instance.
        sa.put(1, cache);
        return sa;
    }

    public void restore(SparseArray sa) {
        Object map = sa.get(1);
        if (map != null) {
            // The map replaces the cache as a whole with an unchecked cast. A null slot 1 leaves
            // the current cache in place.
            cache = (HashMap<String, AtomicReference<Object>>) map;
        }
    }
}
