/*
 * Narrows a long in 0..255 to a byte, so 200 yields -56.
 */
package unnamed;

public final class ByteUtils {
    private ByteUtils() {
    }

    public static byte toByte(long j) {
        Preconditions2.checkArgument(j >> 8 == 0, "out of range: %s", j);
        return (byte) j;
    }
}
