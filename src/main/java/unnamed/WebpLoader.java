package unnamed;

public final class WebpLoader {

    // Set once the native library has been loaded.
    public static boolean loaded;

    static {
        new WebpLoader();
    }

    private WebpLoader() {
    }

    /**
     * Synchronized so concurrent callers cannot load the native library twice; later calls return
     * at once.
     */
    public static final synchronized void load() {
        if (loaded) {
            return;
        }
        NativeLoader.loadLibrary("static-webp");
        // Set only after loadLibrary returns, so a failed load leaves the flag false and a later
        // call tries again.
        loaded = true;
    }
}
