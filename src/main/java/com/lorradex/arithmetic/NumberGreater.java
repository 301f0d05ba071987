package com.lorradex.arithmetic;

/** Whether a is above b; a may be a numeric string, anything else is never above. */
public final class NumberGreater {
    private NumberGreater() {
    }

    public static Boolean apply(Object a, Number b) {
        Number left = NumberOps.toNumber(a);
        return left != null && NumberOps.compare(left, b) > 0;
    }
}
