package com.lorradex.values;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;

/** Builds a value set keyed by int; put and add write into the same backing array. */
public class ValueSetBuilder {
    /** The handler a bridge falls back to when given none (Defaults.DEFAULT_HANDLER). */
    public static final Function<SparseArray<Object>, Object> DEFAULT_HANDLER = Defaults.DEFAULT_HANDLER;

    private final SparseArray<Object> values;

    private ValueSetBuilder(SparseArray<Object> values) {
        this.values = values != null ? values : new SparseArray<>();
    }

    public static ValueSetBuilder create() {
        return new ValueSetBuilder(null);
    }

    /** A builder writing into the given array (a new one for null). */
    public static ValueSetBuilder from(SparseArray<Object> values) {
        return new ValueSetBuilder(values);
    }

    /** A builder over the set's own array (a new one for null). */
    public static ValueSetBuilder from(ValueSet valueSet) {
        return new ValueSetBuilder(valueSet != null ? valueSet.sparseArray() : null);
    }

    public static ValueSetBuilder fromSparseArray(SparseArray<Object> values) {
        return from(values);
    }

    public static ValueSetBuilder fromValueSet(ValueSet valueSet) {
        return from(valueSet);
    }

    public ValueSetBuilder put(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public ValueSetBuilder add(int key, Object value) {
        return put(key, value);
    }

    public SparseArray<Object> sparseArray() {
        return values;
    }

    public PluginValueSet build() {
        return new SparseValueSet(values);
    }
}
