/*
 * Bundles a byte array with an offset and a length that mark the part of it in use.
 */
package unnamed;

public class ByteSlice {
    public final byte[] data;
    public final int offset;
    public final int length;

    public ByteSlice(byte[] data, int offset, int length) {
        this.data = data;
        this.offset = offset;
        this.length = length;
    }
}
