package unnamed;

/**
 * Loads a native library through System.loadLibrary and returns true; a failed load throws
 * UnsatisfiedLinkError instead of returning false.
 */
public class SystemLibraryLoader implements LibraryLoader {
    @Override
    public final boolean loadLibrary(String libName) {
        System.loadLibrary(libName);
        return true;
    }
}
