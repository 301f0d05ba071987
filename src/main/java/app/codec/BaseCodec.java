package app.codec;

import app.text.StringBytes;

/**
 * Base for codecs that build output in a growable buffer and hand it out through read.
 */
public abstract class BaseCodec {

    public final byte pad = (byte) '=';

    public byte[] buffer;

    public final int unitSize;
    public final int lineLength;
    public final int encodedSize;
    public final int decodedSize;

    /**
     * Read position in the buffer.
     */
    public int readPosition;

    /**
     * Position where next character should be written in the buffer.
     */
    public int bufferLimit;

    public int lineCount;
    public int currentLine;

    public boolean eof;

    public BaseCodec(int lineLength, int unitSize, int unencodedBlockSize, int encodedBlockSize) {
        this.lineLength = lineLength;
        this.unitSize = unitSize;

        if(unencodedBlockSize > 0 && encodedBlockSize > 0) {
            // Rounds the block size down to a whole number of units. For example, 10 with unitSize
            // 4 gives 8. A unitSize of 0 throws ArithmeticException here.
            int useLen = (unencodedBlockSize / unitSize) * unitSize;
            this.encodedSize = useLen;
        } else {
            this.encodedSize = 0;
        }
        // Holds encodedBlockSize unchanged.
        this.decodedSize = encodedBlockSize;
    }

    /**
     * The first call allocates 8192 bytes and resets both positions. Later calls double the length
     * and keep the contents.
     */
    public final void growBuffer() {
        byte[] b;
        if (buffer == null) {
            buffer = new byte[getDefaultBufferSize()];
            bufferLimit = 0;
            readPosition = 0;
        } else {
            b = new byte[buffer.length * 2];
            System.arraycopy(buffer, 0, b, 0, buffer.length);
            buffer = b;
        }
    }

    public void ensureCapacity(int minimumCapacity) {
        // Grows at most once per call: either the first allocation or one doubling.
        if (buffer == null || buffer.length < bufferLimit + minimumCapacity) {
            growBuffer();
        }
    }

    public int getDefaultBufferSize() {
        return 8 * 1024;
    }

    /**
     * Returns whether the byte belongs to the codec's alphabet.
     *
     * @param value The value to test
     */
    public abstract boolean isValidByte(byte value);

    /**
     * Tests whether the byte array contains at least one PAD character or one character of the alphabet.
     *
     * @param octets byte array to test
     * @return {@code true} if such a byte is found; {@code false} for a null or empty array or otherwise.
     */
    public boolean containsValidData(final byte[] octets) {
        // Null returns false. An empty array skips the loop and also returns false.
        if (octets == null) {
            return false;
        }

        for (final byte value : octets) {
            if (pad == value || isValidByte(value)) {
                return true;
            }
        }
        return false;
    }

    public int available() {
        return buffer != null ? bufferLimit - readPosition : 0;
    }

    public int read(byte[] b, int offset, int len) {
        int modulus = 0;
        if (buffer != null) {
            // Copies no more than is buffered. Once drained, the buffer is dropped, so later calls
            // see null.
            len = Math.min(available(), len);
            System.arraycopy(buffer, readPosition, b, offset, len);
            readPosition += len;
            if (readPosition >= bufferLimit) {
                buffer = null;
            }
            return len;
        }
        // Returns -1 only after eof is set with nothing buffered, and 0 otherwise.
        return eof ? -1 : modulus;
    }

    public byte[] encodeString(String str) {
        return encode(StringBytes.toBytes(str));
    }

    public byte[] encode(byte[] pArray) {
        // Clears state from any earlier call before encoding.
        reset();
        if (pArray == null || pArray.length == 0) {
            // Null or empty input comes back as the same reference.
            return pArray;
        }
        encode(pArray, 0, pArray.length);
        // Called again with -1 as inAvail to signal end of input after the data.
        encode(pArray, 0, -1);
        // Sized to everything written by both calls. If nothing was written, this is an empty
        // array.
        final byte[] buf = new byte[bufferLimit];
        read(buf, 0, buf.length);
        return buf;
    }

    /**
     * Final, so subclasses cannot skip any part of the state reset.
     */
    public final void reset() {
        buffer = null;
        bufferLimit = 0;
        readPosition = 0;
        lineCount = 0;
        currentLine = 0;
        eof = false;
    }

    public abstract void encode(byte[] in, int inPos, int inAvail);
}
