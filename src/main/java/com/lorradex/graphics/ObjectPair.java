/*
 * Mutable two-slot holder whose equals returns true only for an android.util.Pair with matching
 * first and second values, never for another ObjectPair. Calling set overwrites both slots at
 * once.
 */
package com.lorradex.graphics;

import android.util.Pair;

import com.lorradex.meta.Metadata2;

import unnamed.HelperUtils;

/**
 * Mutable pair that compares equal to an Android {@link Pair} with the same values.
 */
@Metadata2(version = {0, 1, 1485, 90})
public class ObjectPair<T> {

    public T first, second;

    private static boolean equalsNullSafe(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair p = (Pair) o;
        return equalsNullSafe(p.first, first) && equalsNullSafe(p.second, second);
    }

    @Override
    public int hashCode() {
        // Null slots contribute 0 and the halves are combined with XOR, so (a, b) and (b, a) hash
        // alike and two equal halves cancel to 0.
        int hash = first == null ? 0 : first.hashCode();
        return hash ^ (second != null ? second.hashCode() : 0);
    }



    public void set(T a, T b) {
        first = a;
        second = b;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Pair{")
                .append(first).append(" ");
        return HelperUtils.appendAndToString(sb, second, "}");
    }
}
