/*
 * Holds a fixed bit pattern and its width. On write it appends them to the BitArray without
 * reading the data bytes, and toString prints the pattern as zero-padded binary.
 */
package unnamed;

public final class BitSequenceWriter extends BitSerializable {
    public final short bits;
    public final short shift;

    public BitSequenceWriter(BitSerializable prev, int bits, int wlen) {
        super(prev);
        this.bits = (short) bits;
        this.shift = (short) wlen;
    }

    @Override
    public final void write(BitArray dest, byte[] data) {
        dest.appendBits(bits, shift);
    }

    @Override
    public final String toString() {
        int w = shift;
        int readable = (1 << w) - 1;
        int fill = 1 << w;
        int pattern = fill;
        // Setting bit w above the masked value forces exactly w+1 binary digits, and dropping the
        // first leaves w digits with leading zeros: bits=5, w=4 gives 21, "10101", then <0101>.
        String bin = Integer.toBinaryString(bits & readable | pattern);
        return "<" + bin.substring(1) + ">";
    }

}
