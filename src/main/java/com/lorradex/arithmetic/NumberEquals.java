package com.lorradex.arithmetic;

/** Numeric equality across number types: 1 equals 1L and 1.0. */
public final class NumberEquals {
    private NumberEquals() {
    }

    public static boolean apply(Number a, Number b) {
        return NumberOps.compare(a, b) == 0;
    }
}
