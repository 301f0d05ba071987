package com.lorradex.arithmetic;

/** Shared rules of the number operators: any floating operand makes the result a Double. */
final class NumberOps {
    private NumberOps() {
    }

    static boolean isFloating(Number n) {
        return n instanceof Double || n instanceof Float;
    }

    static boolean anyFloating(Number a, Number b) {
        return isFloating(a) || isFloating(b);
    }

    /** A long result as Integer when it fits and both operands were Integer-sized, else Long. */
    static Number integral(long value, Number a, Number b) {
        boolean bothInt = !(a instanceof Long) && !(b instanceof Long);
        if (bothInt && value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
            return (int) value;
        }
        return value;
    }

    /** -1, 0 or 1 as a is below, equal to or above b. */
    static int compare(Number a, Number b) {
        if (anyFloating(a, b)) {
            return Double.compare(a.doubleValue(), b.doubleValue());
        }
        return Long.compare(a.longValue(), b.longValue());
    }

    /** The left operand as a number: a Number as is, a numeric String parsed, else null. */
    static Number toNumber(Object o) {
        if (o instanceof Number) {
            return (Number) o;
        }
        if (o instanceof String) {
            try {
                return Double.parseDouble(((String) o).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
