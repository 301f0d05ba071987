/*
 * Copies an input stream to an output stream through a byte buffer borrowed from a pool, and
 * returns the buffer to the pool when done. It neither closes nor flushes either stream, so the
 * caller keeps ownership of both.
 */
package unnamed;

import com.facebook.common.memory.ByteArrayPool;
import com.facebook.imagepipeline.memory.BasePool;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamCopier {

    public final ByteArrayPool pool;
    public final int bufferSize;

    public StreamCopier(ByteArrayPool pool, int bufferSize) {
        // bufferSize must be positive. A read of length zero returns 0 rather than -1, so the copy
        // loop would never end.
        Preconditions3.checkTrue(bufferSize > 0);
        this.bufferSize = bufferSize;
        this.pool = pool;
    }

    public StreamCopier(ByteArrayPool pool) {
        // Defaults to 16 * 1024 = 16384 bytes.
        this(pool, 16 * 1024);
    }

    public final void copy(InputStream in, OutputStream out) throws IOException {
        // The pool must actually be a BasePool, or this cast throws ClassCastException.
        BasePool basePool = (BasePool) pool;
        byte[] buffer = (byte[]) basePool.get(bufferSize);
        try {
            int bytesRead;
            // Reads at most bufferSize bytes each pass, even if the pool hands back a larger
            // array, and writes exactly the count read.
            while ((bytesRead = in.read(buffer, 0, bufferSize)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        } finally {
            // In finally, so the buffer goes back to the pool even when a read or write throws.
            basePool.release(buffer);
        }
    }

}
