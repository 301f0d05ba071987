/*
 * Declares one method returning a SparseArray-based Function for an integer property.
 */
package com.lorradex.lifecycle2;

import android.util.SparseArray;

import java.util.function.Function;

public interface FunctionProvider {
    public Function<SparseArray<Object>, Object> getHandler(int property);
}
