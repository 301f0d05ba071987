/*
 * Process-wide holder for the LibraryLoader that every native load goes through. init stores it
 * once, and loadLibrary delegates to it, throwing IllegalStateException until init has run.
 */
package unnamed;

public class NativeLoader {

    public static LibraryLoader delegate = null;

    private NativeLoader() {
    }

    public static void init(LibraryLoader libraryLoader) {
        boolean initialized;
        synchronized (NativeLoader.class) {
            initialized = delegate != null;
        }
        // An init call after a successful one returns quietly, so the first loader stays in place.
        if (initialized) {
            return;
        }
        // Checked again under the lock because another thread may have set the delegate since the
        // first check; that race throws instead of overwriting.
        synchronized (NativeLoader.class) {
            if (delegate != null) {
                throw new IllegalStateException("Cannot re-initialize NativeLoader.");
            }
            delegate = libraryLoader;
        }
    }

    public static boolean loadLibrary(String str) {
        LibraryLoader libraryLoader;
        synchronized (NativeLoader.class) {
            libraryLoader = delegate;
            if (libraryLoader == null) {
                throw new IllegalStateException("NativeLoader has not been initialized.  To use standard native library loading, call NativeLoader.init(new SystemDelegate()).");
            }
        }
        // The load runs outside the lock, so a slow load does not block other threads from reading
        // the delegate.
        return libraryLoader.loadLibrary(str);
    }
}
