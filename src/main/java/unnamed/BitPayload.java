/*
 * Holds a byte payload with its text, segments and label, plus its size in bits.
 */
package unnamed;

import java.util.List;

public final class BitPayload {
    public final byte[] data;
    public int bitCount;
    public final String text;
    public final List segments;
    public final String label;
    public final int offset;
    public final int index;
    public Object adapter;

    public BitPayload(byte[] data, String text, List<byte[]> segments, String label, int offset, int index) {
        this.data = data;
        // length of the data in bits
        this.bitCount = data == null ? 0 : data.length << 3;
        this.text = text;
        this.segments = segments;
        this.label = label;
        this.index = index;
        this.offset = offset;
    }

    public BitPayload(byte[] data, String text, List<byte[]> segments, String label) {
        // When offset and index are not given, both default to -1.
        this(data, text, segments, label, -1, -1);
    }

}
