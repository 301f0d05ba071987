/*
 * String helpers: an emptiness test that treats null as empty, and a base-31 hash.
 */
package app.media2;

public final class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() <= 0;
    }
    /**
     * Computes the sum of each char times a power of 31, wrapping on int overflow. For example,
     * "ab" gives 97*31 + 98 = 3105. An empty string gives 0, and null throws.
     */
    public static int hashString(String str) {
        int length = str.length();
        if (length <= 0) {
            return 0;
        }
        char[] toCharArray = str.toCharArray();
        int i = 0;
        for (char c : toCharArray) {
            i = (i * 31) + c;
        }
        return i;
    }
}
