/*
 * Shares one static eight-byte array; the reference is final but its elements stay writable.
 */
package unnamed;

public class KeyHolder {
    public static final byte[] key = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
}
