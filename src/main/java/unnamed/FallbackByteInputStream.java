/*
 * Wraps an input stream and, once a read of the wrapped stream returns -1, serves bytes from a
 * fixed fallback array until it runs out, then returns -1. Every read asks the wrapped stream
 * first, and turns to the array only when that read reports end of stream. position counts the
 * fallback bytes already handed out. mark and reset save and restore position together with the
 * wrapped stream's own mark, so a reset can replay fallback bytes as well.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FallbackByteInputStream extends FilterInputStream {
    public final byte[] fallbackBytes;
    /**
     * markedPosition is the value of position saved by mark and restored by reset.
     */
    public int markedPosition;
    /**
     * Index of the next fallback byte to serve; it runs from 0 up to fallbackBytes.length.
     */
    public int position;

    public FallbackByteInputStream(InputStream in, byte[] fallbackBytes) {
        super(in);
        if (in == null) {
            throw new NullPointerException();
        } else if (fallbackBytes == null) {
            throw new NullPointerException();
        } else {
            this.fallbackBytes = fallbackBytes;
        }
    }

    public final void mark(int readLimit) {
        // Without mark support nothing is recorded, and reset then throws.
        if (this.in.markSupported()) {
            super.mark(readLimit);
            this.markedPosition = this.position;
        }
    }

    public final void reset() throws IOException {
        if (this.in.markSupported()) {
            // The wrapped reset runs first, so if it throws, position keeps its current value.
            this.in.reset();
            this.position = this.markedPosition;
        } else {
            throw new IOException("mark is not supported");
        }
    }

    public final int read(byte[] buffer, int offset, int length) throws IOException {
        if (buffer == null) {
            throw new NullPointerException();
        }
        int read = this.in.read(buffer, offset, length);
        if (read != -1) {
            return read;
        }
        // A zero-length request that reached end of stream returns 0 rather than -1.
        if (length == 0) {
            return 0;
        }
        // Example: with 3 fallback bytes and position at 1, a request for 5 bytes copies 2 of them
        // and returns 2; the next call returns -1.
        int count = 0;
        while (count < length) {
            // Take the next byte from the fallback bytes only, without reading the wrapped stream again.
            int fallbackByte;
            if (this.position >= this.fallbackBytes.length) {
                fallbackByte = -1;
            } else {
                int position = this.position;
                this.position = position + 1;
                // Masking with 255 maps the signed byte to 0..255, so a stored byte of -1 is not
                // mistaken for the end marker.
                fallbackByte = this.fallbackBytes[position] & 255;
            }
            if (fallbackByte == -1) {
                break;
            }
            buffer[offset + count] = (byte) fallbackByte;
            count++;
        }
        // When nothing could be copied the array is exhausted, and -1 reports end of stream.
        if (count > 0) {
            return count;
        }
        return -1;
    }

    public final int read(byte[] bArr) throws IOException {
        if (bArr == null) {
            throw new NullPointerException();
        }
        // Delegates to the three-argument read, so the same fallback rules apply.
        return read(bArr, 0, bArr.length);
    }

    public final int read() throws IOException {
        int read = this.in.read();
        if (read != -1) {
            return read;
        }
        // The single-byte read follows the same rule: it takes one fallback byte only after the
        // wrapped stream returns -1.
        if (this.position >= this.fallbackBytes.length) {
            return -1;
        }
        int position = this.position;
        this.position = position + 1;
        return this.fallbackBytes[position] & 255;
    }
}
