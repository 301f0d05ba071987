package com.lorradex.arithmetic;

/** Whether a is below b; a may be a numeric string, anything else is never below. */
public final class NumberLess {
    private NumberLess() {
    }

    public static Boolean apply(Object a, Number b) {
        Number left = NumberOps.toNumber(a);
        return left != null && NumberOps.compare(left, b) < 0;
    }
}
