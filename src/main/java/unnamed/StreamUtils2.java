/*
 * Reads a requested number of bytes from a stream, retrying short reads until the count is reached
 * or the stream ends.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils2 {
    private StreamUtils2() {
    }

    /**
     * Returns fewer than len bytes only at end of stream; for example, len 10 on a stream holding
     * 6 bytes returns 6. A len of 0 returns 0 without reading.
     */
    public static int readFully(InputStream in, byte[] b, int len) throws IOException {
        in.getClass();
        if (len >= 0) {
            int totalRead = 0;
            while (totalRead < len) {
                // A single read may return fewer bytes than asked, so each pass resumes at the
                // offset totalRead.
                int read = in.read(b, totalRead, len - totalRead);
                if (read == -1) {
                    break;
                }
                totalRead += read;
            }
            return totalRead;
        } else {
            throw new IndexOutOfBoundsException("len is negative");
        }
    }
}
