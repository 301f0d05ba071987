package com.lorradex.logic;

/**
 * Truth of an expression value: null, an empty string, false and zero are false; a non-empty
 * string, true and a non-zero number are true; any other type is false.
 */
public final class Truthiness {
    private Truthiness() {
    }

    public static boolean isTrue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return !((String) value).isEmpty();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        return false;
    }
}
