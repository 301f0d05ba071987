/*
 * Turns an arbitrary object into a function over keyed argument arrays. A Function is cast
 * unchecked; anything else, null included, gets ValueSetBuilder's default handler.
 */
package com.lorradex.provider;

import android.util.SparseArray;

import java.util.function.Function;

import com.lorradex.values.ValueSetBuilder;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 519, 21})
public class FunctionResolver {
    public static Function<SparseArray<Object>, Object> toFunction(Object funcObj) {
        if (funcObj instanceof Function) {
            return (Function<SparseArray<Object>, Object>) funcObj;
        }
        // Not a function: fall back to the shared default
        return ValueSetBuilder.DEFAULT_HANDLER;
    }
}
