/*
 * Reads an InputStream to its end into one byte array. It fills a queue of growing chunks and
 * joins them once the total length is known, so no buffer is ever resized. readAllBytes builds the
 * chunks and hands them, with the byte count, to combineBuffers.
 */
package unnamed;

import com.google.common.primitives.Ints;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

public final class StreamBytes {
    static {
        // A null output stream is created here and discarded.
        new OutputStream() {
            @Override
            public final String toString() {
                return "ByteStreams.nullOutputStream()";
            }

            @Override
            public final void write(byte[] b, int off, int len) {
                b.getClass();
                Preconditions2.checkPositionIndexes(off, len + off, b.length);
            }

            @Override
            public final void write(byte[] b) {
                b.getClass();
            }

            @Override
            public final void write(int b) {
            }
        };
    }

    private StreamBytes() {
    }


    /**
     * Joins queued chunks into exactly totalLen bytes, consuming the queue. An empty queue gives
     * an empty array, and a full first chunk is returned without copying.
     */
    public static byte[] combineBuffers(ArrayDeque bufs, int totalLen) {
        if (bufs.isEmpty()) {
            byte[] empty = new byte[0];
            return empty;
        } else {
            byte[] first = (byte[]) bufs.remove();
            if (first.length == totalLen) {
                return first;
            } else {
                int remaining = totalLen - first.length;
                // copyOf pads or truncates the first chunk to totalLen. Example: chunks of 128 and
                // 512 bytes with totalLen 300 keep 128 bytes, then copy 172 bytes from the second
                // chunk at offset 128. A single 128-byte chunk holding 50 bytes gives remaining
                // -78, so copyOf alone trims the result to 50.
                byte[] result = Arrays.copyOf(first, totalLen);

                int bytesToCopy;
                for (; remaining > 0; remaining -= bytesToCopy) {
                    byte[] buf = (byte[]) bufs.remove();
                    bytesToCopy = Math.min(remaining, buf.length);
                    System.arraycopy(buf, 0, result, totalLen - remaining, bytesToCopy);
                }

                return result;
            }
        }
    }

    public static byte[] readAllBytes(InputStream in) throws IOException {
        in.getClass();
        ArrayDeque bufs = new ArrayDeque(20);

        int bufSize = 128;
        int totalLen = 0;
        while (true) {
            int MAX_ARRAY_LEN = 2147483639;
            // totalLen never passes this cap, because chunkSize is limited to the space left. At
            // the cap one extra byte is read: end of stream returns the data, and anything else
            // throws OutOfMemoryError.
            if (totalLen >= MAX_ARRAY_LEN) {
                if (in.read() == -1) {
                    byte[] result = combineBuffers(bufs, totalLen);
                    return result;
                }

                throw new OutOfMemoryError("input is too large to fit in a byte array");
            }

            int chunkSize = Math.min(bufSize, MAX_ARRAY_LEN - totalLen);
            byte[] buf = new byte[chunkSize];
            bufs.add(buf);

            int read;
            int offset;
            // Each read is added to totalLen after offset advances, and a read of 0 simply loops
            // again, so the loop leaves a chunk only once it is full.
            for (offset = 0; offset < chunkSize; totalLen += read) {
                read = in.read(buf, offset, chunkSize - offset);
                if (read == -1) {
                    byte[] result = combineBuffers(bufs, totalLen);
                    return result;
                }

                offset += read;
            }

            // Chunks grow fourfold below 4096 bytes and double after, e.g. 128, 512, 2048, 8192,
            // 16384; the long product is passed to Ints.saturatedCast.
            bufSize = Ints.saturatedCast((long) bufSize * (bufSize < 4096 ? 4 : 2));
        }
    }
}
