package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class IoUtils {
    private IoUtils() {
    }

    public static final Logger logger = Logger.getLogger(IoUtils.class.getName());

    /**
     * Closes 'closeable', logging any IOException thrown while closing.
     * Does nothing if 'closeable' is null.
     *
     * @param closeable the object to close (can be null)
     */
    public static void closeQuietly(InputStream closeable) {
        if (closeable != null) {
            try {
                 closeable.close();
            } catch (IOException e) {
                try {
                    // This block never runs; it only lets the catch below name IOException.
                    if (false) {
                        throw (IOException) null;
                    }
                    // A failed close is logged at WARNING and swallowed, so callers continue after
                    // it.
                    logger.log(Level.WARNING, "IOException thrown while closing Closeable.", e);
                } catch (IOException e1) {
                    ExceptionHelper.rethrow(e1);
                    return;
                }
            }
        }
    }
}
