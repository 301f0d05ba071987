package li.etc.skyos.s;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

public class P {
    @Keep
    public static void initialize() {
        // With no loader, System.loadLibrary maps the bare name to the platform file, for example
        // libskyos-p.so on Android.
        initialize(null);
    }

    // Loads the native library, through the given loader when one is set.
    @Keep
    public static void initialize(@Nullable LibraryLoader customLoader) {
        if (customLoader != null) {
            // The loader gets the bare name, so it must add any prefix and suffix itself.
            customLoader.loadLibrary("skyos-p");
        } else {
            System.loadLibrary("skyos-p");
        }
    }

    /**
     * This is a native method. Calling it before initialize has loaded the library throws
     * UnsatisfiedLinkError.
     */
    public static native byte[] st(Context context, String str);

    /**
     * Custom library loader interface
     */
    public interface LibraryLoader {
        /**
         * Load the specified native library
         *
         * @param libName Library name without prefix/suffix
         */
        void loadLibrary(String libName);
    }
}
