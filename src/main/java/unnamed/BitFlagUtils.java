/*
 * True when value and mask share a set bit: hasFlag(6, 4) is true, hasFlag(6, 1) false.
 */
package unnamed;

public class BitFlagUtils {
    public static boolean hasFlag(int value, int mask) {
        return (value & mask) != 0;
    }
}
