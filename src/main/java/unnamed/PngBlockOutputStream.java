/*
 * Output stream that cuts each write into blocks of at most maxBlockLen bytes for the abstract
 * writeBlock. It calls the abstract flushBlock on close and once bytesWritten reaches totalLen.
 * Nothing in this class changes bytesWritten, so that trigger depends on subclasses advancing it.
 */
package unnamed;

import ar.com.hjg.pngj.PngjOutputException;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class PngBlockOutputStream extends FilterOutputStream {
    public final int maxBlockLen;
    public boolean closed = false;
    public final OutputStream out;
    public boolean finished = false;
    public final long totalLen;
    public long bytesWritten = 0;

    public PngBlockOutputStream(OutputStream outputStream, int maxBlockLength, long totalLength) {
        super(outputStream);
        // A negative block length falls back to 4096 and a negative total to Long.MAX_VALUE, so
        // only zero fails the check below.
        if (maxBlockLength < 0) {
            maxBlockLength = 4096;
        }
        if (totalLength < 0) {
            totalLength = Long.MAX_VALUE;
        }
        if (maxBlockLength < 1 || totalLength < 1) {
            Failures.failWithMessage(" maxBlockLen or totalLen invalid");
            throw null;
        }
        this.out = outputStream;
        this.maxBlockLen = maxBlockLength;
        this.totalLen = totalLength;
    }

    public void close() {
        // Pending data is flushed before the stream is marked closed; the wrapped stream itself is
        // not closed.
        flushBlock();
        this.closed = true;
    }

    public abstract void flushBlock();

    public final void flush() {
        try {
            OutputStream out = this.out;
            if (out != null) {
                out.flush();
            }
        } catch (IOException e) {
            // The IOException is rethrown unchecked as a PngjOutputException.
            throw new PngjOutputException(e);
        }
    }

    public abstract void writeBlock(int offset, int length, byte[] bytes);

    public final void write(byte[] bytes, int offset, int length) {
        int j = length;
        int off = offset;
        // Example: a length of 10000 with maxBlockLen 4096 gives blocks of 4096, 4096 and 1808 at
        // offsets off, off+4096 and off+8192.
        int i = this.maxBlockLen;
        if (j <= i) {
            writeBlock(off, j, bytes);
        } else {
            while (j > 0) {
                writeBlock(off, Math.min(i, j), bytes);
                off += i;
                j -= i;
            }
        }
        if (this.bytesWritten >= this.totalLen) {
            flushBlock();
        }
    }

    public final void write(int i) {
        throw new PngjOutputException("should not be used");
    }

    public final void write(byte[] bytes) {
        write(bytes, 0, bytes.length);
    }
}
