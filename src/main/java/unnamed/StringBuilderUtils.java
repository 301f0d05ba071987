package unnamed;

/**
 * Appends several parts to a builder in one call.
 */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    /** Appends the three parts in order, as in key, "=", value. */
    public static StringBuilder appendAll(StringBuilder builder, String first, String second, String third) {
        return builder.append(first).append(second).append(third);
    }

    /** Appends the value and then the suffix, and gives the builder's whole text. */
    public static String appendValueAndSuffix(StringBuilder builder, String suffix, Object value) {
        return builder.append(value).append(suffix).toString();
    }
}
