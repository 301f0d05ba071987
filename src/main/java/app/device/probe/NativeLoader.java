/*
 * loadNatives creates a new LibraryLoader for each call, so the set of loaded names is not shared
 * between calls.
 */
package app.device.probe;

import android.content.Context;

public final class NativeLoader {
    
    public interface LibraryCallback {
    }

    public interface LibraryFactory {
        String[] supportedAbis();
    }

    public static void loadNatives(Context context) {
        new LibraryLoader(new AbiProvider(), new LibraryExtractor()).load(context);
    }
}
