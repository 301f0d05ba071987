package com.lorradex.arithmetic;

/** a - b; a Double if either is floating, else an Integer or Long. */
public final class NumberSubtract {
    private NumberSubtract() {
    }

    public static Number apply(Number a, Number b) {
        if (NumberOps.anyFloating(a, b)) {
            return a.doubleValue() - b.doubleValue();
        }
        return NumberOps.integral(a.longValue() - b.longValue(), a, b);
    }
}
