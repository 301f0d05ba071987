package com.lorradex.arithmetic;

/** a / b as a Double, so integers divide exactly (7 / 2 is 3.5); division by zero gives infinity or NaN. */
public final class NumberDivide {
    private NumberDivide() {
    }

    public static Number apply(Number a, Number b) {
        return a.doubleValue() / b.doubleValue();
    }
}
