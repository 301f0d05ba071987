/*
 * Base byte sink that turns every multi-byte write into calls of putByte, which this class does
 * not define and subclasses must supply. Strings are encoded to a byte array, arrays pass byte by
 * byte through putBytesRange after a bounds check, and buffers are read from their backing array
 * or one byte at a time. Ints, longs and chars are split least significant byte first, and most
 * methods return this so calls can be chained.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * 字节sink
 */
public abstract class AbstractByteSink implements ByteHashSink {
    @Override
    public ByteHashSink putString(CharSequence charSequence, Charset charset) {
        return encodeString(charSequence, charset);
    }

    @Override
    public ByteHashSink putBytesRange(int offset, int length, final byte[] bytes) {
        int len = bytes.length;
        // The end index passed to the check is offset + length, so a range running past the array
        // is rejected before any byte is written.
        IndexChecks.checkBounds(offset, offset + length, len);
        for (int i = 0; i < length; i++) {
            putByte(bytes[offset + i]);
        }
        return this;
    }

    @Override
    public ByteOutput hashBytes(byte[] bytes) {
        return putBytes(bytes);
    }

    @Override
    public ByteHashSink putBuffer(ByteBuffer buffer) {
        if (buffer.hasArray()) {
            byte[] array = buffer.array();
            int arrayOffset = buffer.arrayOffset();
            // The array offset is added because a buffer's position counts from its own start, not
            // from the backing array's; e.g. position 2 with array offset 10 starts at array[12].
            putBytesRange(buffer.position() + arrayOffset, buffer.remaining(), array);
            // Moving position to limit matches the byte-by-byte path below, so the buffer ends
            // fully consumed either way.
            buffer.position(buffer.limit());
            return this;
        }

        for (int remaining = buffer.remaining(); remaining > 0; remaining--) {
            putByte(buffer.get());
        }
        return this;
    }

    @Override
    public ByteHashSink encodeString(CharSequence charSequence, Charset charset) {
        return putBytes(charSequence.toString().getBytes(charset));
    }

    public ByteHashSink putBytes(byte[] bytes) {
        return putBytesRange(0, bytes.length, bytes);
    }

    public void putChar(char c) {
        int i = c;
        // Low byte first: 'A' (0x0041) is written as 0x41 and then 0x00.
        putByte((byte) i);
        putByte((byte) (i >>> 8));
    }

    @Override
    public ByteHashSink putIntLE(int value) {
        putByte((byte) value);
        putByte((byte) (value >>> 8));
        putByte((byte) (value >>> 16));
        putByte((byte) (value >>> 24));
        return this;
    }

    @Override
    public ByteHashSink putLongLE(long value) {
        // Shifts 0, 8, …, 56 give eight bytes, least significant first; 0x0102 becomes 02, 01 and
        // then six zero bytes.
        for (int i = 0; i < 64; i += 8) {
            putByte((byte) (int) (value >>> i));
        }
        return this;
    }

    @Override
    public ByteOutput putLong(long k) {
        return putLongLE(k);
    }

    @Override
    public ByteOutput putInt(int k) {
        return putIntLE(k);
    }
}
