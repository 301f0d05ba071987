/*
 * Static guards that throw when a condition computed by the caller fails. They throw
 * ArithmeticException for int or long overflow and for rounding in UNNECESSARY mode, and
 * IllegalArgumentException for a negative value. A true condition, or a value of 0 or more,
 * returns with no effect.
 */
package unnamed;

public final class OverflowChecks {
    private OverflowChecks() {
    }

    public static void checkNoIntOverflow(int first, int second, String methodName, boolean condition) {
        if (!condition) {
            throw new ArithmeticException(StringBuilderUtils.appendValueAndSuffix(MiscUtils.buildFiveParts(first, "overflow: ", methodName, "(", ", "), ")", second));
        }
    }

    public static void checkNoLongOverflow(long first, long second, String methodName, boolean condition) {
        if (!condition) {
            throw new ArithmeticException(GeneralUtils.newBuilderLong("overflow: ", methodName, "(", first).append(", ").append(second).append(")").toString());
        }
    }

    public static void checkNonNegative(long value, String role) {
        if (value < 0) {
            // For example, role "n" with value -3 gives the message "n (-3) must be >= 0", while
            // zero passes.
            throw new IllegalArgumentException(new StringBuilder(role).append(" (").append(value).append(") must be >= 0").toString());
        }
    }

    public static void checkRoundingNecessary(boolean condition) {
        if (!condition) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }
}
