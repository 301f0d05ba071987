package unnamed;

/**
 * Throws IllegalArgumentException for an argument check that failed.
 */
public final class ThrowUtil {
    private ThrowUtil() {
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }
}
