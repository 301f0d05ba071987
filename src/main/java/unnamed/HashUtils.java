/*
 * Folds an object's hash into a running hash with multiplier 31; null adds zero, so combineHash(1,
 * null) returns 31.
 */
package unnamed;

public final class HashUtils {
    static {
        new HashUtils();
    }

    private HashUtils() {
    }

    public static final int combineHash(int i, Object obj) {
        if (obj != null) {
            return (i * 31) + obj.hashCode();
        }
        return i * 31;
    }
}
