/*
 * Skips up to byteCount bytes of an InputStream, stopping quietly at end of stream. A negative
 * count is rejected through throwIllegalArgument.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class SourceUtils {

    static {
        new SourceUtils();
    }

    private SourceUtils() {
    }

    public static final void skipBytes(InputStream source, long byteCount) throws IOException {
        if (byteCount >= 0) {
            long remaining = byteCount;
            while (remaining > 0) {
                long skipped = source.skip(remaining);
                // skip may return 0 without being at end of stream. A single read settles it: -1
                // means end of stream, otherwise one byte was consumed. For a count of 5 where
                // skip returns 3 and then 0, one read leaves 1 to go.
                if (skipped <= 0) {
                    // skip made no progress, fall back to reading a single byte
                    if (source.read() == -1) {
                        return;
                    }
                    remaining += -1;
                } else {
                    remaining -= skipped;
                }
            }
            return;
        }
        EventDispatcher2.throwIllegalArgument("Failed requirement.");
    }
}
