/*
 * Output stream that compresses the bytes written to it with a Deflater and writes each compressed
 * chunk to the wrapped stream through a 4092-byte buffer. writeBytes feeds input and drains output
 * until the deflater needs more; finishStream drains whatever remains and marks the stream done;
 * close finishes the stream, ends the deflater only if this object owns it, then closes the
 * parent.
 */
package unnamed;

import ar.com.hjg.pngj.PngjOutputException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;

public class PngStreamWriter extends CompressedOutputStream {
    public boolean ownsDeflater;
    public final byte[] buffer = new byte[4092];
    public final Deflater deflater;

    public PngStreamWriter(OutputStream outputStream, int chunkSize, long totalBytes, Deflater deflater) {
        super(outputStream, chunkSize, totalBytes);
        this.ownsDeflater = true;
        this.deflater = deflater == null ? new Deflater() : deflater;
        // This object owns the deflater only when it made one here; a deflater passed in by the
        // caller is left for the caller to end.
        this.ownsDeflater = deflater == null;
    }

    @Override // unnamed.CompressedOutputStream
    public final void finishStream() {
        if (done) {
            return;
        }
        if (!this.deflater.finished()) {
            this.deflater.finish();
            // finish() by itself writes nothing, so looping until finished drains all pending
            // compressed output and the stream's tail is not lost.
            while (!this.deflater.finished()) {
                deflateChunk();
            }
        }
        done = true;
        flush();
    }

    @Override // unnamed.CompressedOutputStream, java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        finishStream();
        try {
            if (this.ownsDeflater) {
                this.deflater.end();
            }
        } catch (Exception ignored) {
        }
        super.close();
    }

    @Override // unnamed.CompressedOutputStream
    public final void writeBytes(int offset, int length, byte[] bytes) {
        if (!this.deflater.finished() && !done && !closed) {
            this.deflater.setInput(bytes, offset, length);
            bytesIn += length;
            // Drains until the deflater has consumed all of the given input, so the caller's array
            // can be reused once this returns.
            while (!this.deflater.needsInput()) {
                deflateChunk();
            }
            return;
        }
        throw new PngjOutputException("write beyond end of stream");
    }

    public final void deflateChunk() {
        byte[] buffer = this.buffer;
        int deflate = this.deflater.deflate(buffer, 0, buffer.length);
        if (deflate > 0) {
            try {
                OutputStream outputStream = this.out;
                if (outputStream != null) {
                    outputStream.write(buffer, 0, deflate);
                }
            } catch (IOException e) {
                throw new PngjOutputException(e);
            }
        }
    }

    public PngStreamWriter(OutputStream outputStream, int chunkSize, long totalBytes) {
        this(outputStream, chunkSize, totalBytes, null);
    }

    public PngStreamWriter(OutputStream outputStream, int chunkSize, long totalBytes, int level, int strategy) {
        this(outputStream, chunkSize, totalBytes, new Deflater(level));
        // The delegated constructor set ownsDeflater to false because it received a non-null
        // Deflater, but that Deflater was made here, so ownership is restored.
        this.ownsDeflater = true;
        this.deflater.setStrategy(strategy);
    }
}
