/*
 * Wraps an output stream and tallies the bytes written through it in the public bytesWritten
 * field, passing every write and close straight to the wrapped stream.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CountingOutputStream extends FilterOutputStream {
    public long bytesWritten = 0;

    public CountingOutputStream(OutputStream out) {
        super(out);
    }

    @Override // java.io.FilterOutputStream, java.io.Closeable, java.lang.AutoCloseable, java.io.OutputStream, java.io.Flushable
    public final void close() throws IOException {
        this.out.close();
    }

    @Override // java.io.FilterOutputStream, java.io.OutputStream
    public final void write(int oneByte) throws IOException {
        this.out.write(oneByte);
        this.bytesWritten++;
    }

    @Override // java.io.FilterOutputStream, java.io.OutputStream
    public final void write(byte[] buffer, int offset, int length) throws IOException {
        this.out.write(buffer, offset, length);
        // The count rises only after the wrapped write returns, so a write that throws adds
        // nothing; whole-array writes reach this method through FilterOutputStream, so they are
        // counted too.
        this.bytesWritten += length;
    }
}
