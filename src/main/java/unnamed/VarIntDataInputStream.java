/*
 * DataInputStream that adds reading of variable-length ints stored in 7-bit groups.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class VarIntDataInputStream extends DataInputStream {
    public VarIntDataInputStream(InputStream in) {
        super(in);
    }

    /**
     * Reads at most five bytes, low group first, continuing while a byte's top bit is set; bytes
     * 0xAC 0x02 give 44 | 2<<7 = 300. The fifth byte's top bit is not checked. With z false the
     * value is zigzag-decoded, so 3 becomes -2 and 4 becomes 2. A stream that ends mid-value
     * throws EOFException from readByte.
     */
    public final int readVarInt(boolean z) throws IOException {
        byte readByte = readByte();
        int i = readByte & Byte.MAX_VALUE;
        if ((readByte & -128) != 0) {
            byte readByte2 = readByte();
            i |= (readByte2 & Byte.MAX_VALUE) << 7;
            if ((readByte2 & -128) != 0) {
                byte readByte3 = readByte();
                i |= (readByte3 & Byte.MAX_VALUE) << 14;
                if ((readByte3 & -128) != 0) {
                    byte readByte4 = readByte();
                    i |= (readByte4 & Byte.MAX_VALUE) << 21;
                    if ((readByte4 & -128) != 0) {
                        i |= (readByte() & Byte.MAX_VALUE) << 28;
                    }
                }
            }
        }
        // Unsigned values are returned as read, signed ones are zigzag-decoded
        return z ? i : (i >>> 1) ^ (-(i & 1));
    }
}
