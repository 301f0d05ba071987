package unnamed;

/**
 * Joins a few strings in order.
 */
public final class StringHelper {
    private StringHelper() {
    }

    public static String concatPair(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
