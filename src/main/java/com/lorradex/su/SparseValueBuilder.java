package com.lorradex.su;

import android.util.SparseArray;

/**
 * Collects key/value pairs into the raw SparseArray that the SDK's config wrappers take; unlike
 * ValueSetBuilder, build() hands back the array itself.
 */
public class SparseValueBuilder {
    private final SparseArray<Object> values = new SparseArray<>();

    public static SparseValueBuilder create() {
        return new SparseValueBuilder();
    }

    public SparseValueBuilder put(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public SparseArray<Object> build() {
        return values;
    }
}
