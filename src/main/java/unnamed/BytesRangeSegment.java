/*
 * Writes a run of bytes from a shared array into a BitArray as a length-prefixed segment. Each
 * byte takes 8 bits, and the run is preceded by a 5-bit marker of 31 and a length field.
 */
package unnamed;

public final class BytesRangeSegment extends BitSerializable {
    public final short startIndex;
    public final short length;

    public BytesRangeSegment(BitSerializable parent, int startIndex, int length) {
        super(parent);
        // Both values are narrowed to short, so they must fit in a signed 16-bit range.
        this.startIndex = (short) startIndex;
        this.length = (short) length;
    }

    @Override
    public final void write(BitArray bitarray, byte[] bArr) {
        for (int i = 0; i < this.length; i++) {
            // Up to 62 bytes use two 5-bit headers, min(length,31) at i=0 and length-31 at i=31;
            // for example, length 40 writes 31, then 9. Longer runs write one header with a 16-bit
            // length-31. Length 0 writes nothing.
            if (i == 0 || (i == 31 && this.length <= 62)) {
                bitarray.appendBits(31, 5);
                if (this.length > 62) {
                    bitarray.appendBits(this.length - 31, 16);
                } else if (i == 0) {
                    bitarray.appendBits(Math.min(this.length, 31), 5);
                } else {
                    bitarray.appendBits(this.length - 31, 5);
                }
            }
            bitarray.appendBits(bArr[this.startIndex + i], 8);
        }
    }

    @Override
    public final String toString() {
        // The end index is inclusive: start 4 and length 3 print <4::6>.
        return "<" + this.startIndex + "::" + ((this.startIndex + this.length) - 1) + ">";
    }
}
