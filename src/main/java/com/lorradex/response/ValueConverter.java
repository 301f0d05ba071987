/*
 * Static conversion helpers: boxing an int array, and turning an arbitrary object into a
 * SparseArray function with the shared default as fallback.
 */
package com.lorradex.response;

import android.util.SparseArray;

import com.lorradex.meta.Metadata2;
import com.lorradex.values.Defaults;

import java.util.function.Function;

@Metadata2(data = {0, 1, 920, 55})
public class ValueConverter {
    public static Integer[] toIntegerArray(int[] ints) {
        // Null and empty input both give null rather than an empty array.
        if (ints == null || ints.length == 0) {
            return null;
        }
        Integer[] boxed = new Integer[ints.length];
        int n = 0;
        while (n < ints.length) {
            boxed[n] = ints[n];
            ++n;
        }
        return boxed;
    }

    public static Function<SparseArray<Object>, Object> toFunction(Object object) {
        // The cast is unchecked, so a Function with other type parameters passes here and fails
        // only when applied.
        if (object instanceof Function) {
            return (Function)object;
        }
        return Defaults.emptyFunction;
    }
}
