package com.lorradex.values;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.bykv.vk.openvk.api.proto.ValueSet;

/**
 * A value set over a SparseArray. Typed reads give the type's zero (false, 0, null) when the key
 * is missing or holds another type; a ValueGetter is asked for its value first.
 */
public class SparseValueSet implements PluginValueSet {
    private final SparseArray<Object> values;

    public SparseValueSet(SparseArray<Object> values) {
        this.values = values != null ? values : new SparseArray<>();
    }

    private Object raw(int key) {
        Object value = values.get(key);
        if (value instanceof ValueSet.ValueGetter) {
            value = ((ValueSet.ValueGetter<?>) value).get();
        }
        return value;
    }

    @Override
    public boolean booleanValue(int key) {
        Object value = raw(key);
        return value instanceof Boolean && (Boolean) value;
    }

    @Override
    public int intValue(int key) {
        Object value = raw(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @Override
    public float floatValue(int key) {
        Object value = raw(key);
        return value instanceof Number ? ((Number) value).floatValue() : 0f;
    }

    @Override
    public double doubleValue(int key) {
        Object value = raw(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0d;
    }

    @Override
    public String stringValue(int key) {
        return stringValue(key, null);
    }

    @Override
    public String stringValue(int key, String defValue) {
        Object value = raw(key);
        return value instanceof String ? (String) value : defValue;
    }

    @Override
    public <T> T objectValue(int key, Class<T> cls) {
        Object value = raw(key);
        return cls.isInstance(value) ? cls.cast(value) : null;
    }

    @Override
    public SparseArray<Object> sparseArray() {
        return values;
    }

    @Override
    public boolean isEmpty() {
        return values.size() == 0;
    }
}
