/*
 * Buffers written bytes and hands them to a subclass in pieces of at most chunkSize bytes. Each
 * write appends to the inherited buffer and then drains only whole chunks. flush, and close
 * through flush, also drain the partial remainder. onChunk always sees the pending bytes starting
 * at buf[0].
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class BatchOutputStream extends ByteArrayOutputStream {
    public final int chunkSize;

    public BatchOutputStream(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    /**
     * For example, with chunkSize 4 and count 10, a drain with force false emits 4 bytes, then 4
     * more, and stops with 2 bytes left. With force true it also emits those 2 and stops at 0. A
     * chunkSize of 0 makes every drain return without calling onChunk.
     */
    public final void drain(boolean force) {
        while (true) {
            int length = this.chunkSize;
            if (force || this.count >= length) {
                int buffered = this.count;
                if (length > buffered) {
                    length = buffered;
                }
                // A length of zero means nothing is buffered, which ends a forced drain.
                if (length != 0) {
                    onChunk(length, this.buf);
                    int remaining = this.count - length;
                    this.count = remaining;
                    // The leftover bytes are shifted to the front so the next chunk again starts
                    // at buf[0].
                    if (remaining > 0) {
                        byte[] buffer = this.buf;
                        System.arraycopy(buffer, length, buffer, 0, remaining);
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        }
    }

    @Override // java.io.ByteArrayOutputStream, java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        // Flush failures are ignored so that super.close still runs.
        try {
            flush();
        } catch (Exception unused) {
        }
        super.close();
    }

    @Override // java.io.ByteArrayOutputStream, java.io.OutputStream, java.io.Flushable
    public final void flush() throws IOException {
        super.flush();
        drain(true);
    }

    /**
     * The implementation must use buffer[0..length) during the call, because those bytes are
     * overwritten by the shift and by later writes.
     */
    public abstract void onChunk(int length, byte[] buffer);

    @Override // java.io.ByteArrayOutputStream
    public final synchronized void reset() {
        super.reset();
    }

    @Override // java.io.ByteArrayOutputStream
    public final void write(byte[] bArr) throws IOException {
        super.write(bArr);
        drain(false);
    }

    @Override // java.io.ByteArrayOutputStream, java.io.OutputStream
    public final void write(int i) {
        super.write(i);
        drain(false);
    }

    @Override // java.io.ByteArrayOutputStream, java.io.OutputStream
    public final void write(byte[] bArr, int i, int i2) {
        super.write(bArr, i, i2);
        drain(false);
    }
}
