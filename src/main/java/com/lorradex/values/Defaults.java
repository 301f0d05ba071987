package com.lorradex.values;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;

/** Shared empty values and handlers of the value-set bridges. */
public final class Defaults {
    /** A value set with nothing in it. */
    public static final ValueSet emptyValues = new SparseValueSet(new SparseArray<>());

    /** A function that answers null to everything. */
    public static final Function emptyFunction = input -> null;

    /** The handler used when a bridge is given none: it answers null to every call. */
    public static final Function<SparseArray<Object>, Object> DEFAULT_HANDLER = input -> null;

    private Defaults() {
    }

    public static ValueSetBuilder builder(SparseArray<Object> values) {
        return ValueSetBuilder.from(values);
    }

    public static ValueSetBuilder wrap(SparseArray<Object> values) {
        return ValueSetBuilder.from(values);
    }

    public static ValueSetBuilder from(ValueSet valueSet) {
        return ValueSetBuilder.from(valueSet);
    }
}
