package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;

public final class FileLockHolder implements Closeable {

    public final FileOutputStream stream;
    public final FileLock lock;

    private FileLockHolder(File file) throws IOException {
        stream = new FileOutputStream(file);
        FileLock newLock;
        try {
            newLock = stream.getChannel().lock();
        } catch (Throwable e) {
            stream.close();
            throw e;
        }
        if (newLock == null) {
            stream.close();
        }
        lock = newLock;
    }

    public static FileLockHolder open(File lockFile) {
        try {
            return new FileLockHolder(lockFile);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void close() {
        try {
            try {
                if (lock != null) {
                    lock.release();
                }
            } finally {
                stream.close();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
