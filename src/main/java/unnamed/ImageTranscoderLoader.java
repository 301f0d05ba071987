/*
 * Loads the native-imagetranscoder library once. The synchronized flag check lets later callers
 * skip the load after the first success.
 */
package unnamed;

public final class ImageTranscoderLoader {
    public static boolean loaded;

    static {
        new ImageTranscoderLoader();
    }

    private ImageTranscoderLoader() {
    }

    public static final synchronized void load() {
        if (!loaded) {
            NativeLoader.loadLibrary("native-imagetranscoder");
            loaded = true;
        }
    }
}
