/*
 * Loads a native library through System.loadLibrary behind an atomic compare-and-set, so a caller
 * that finds a load in progress skips it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class NativeLibLoader2 {
    public static final AtomicBoolean loaded = new AtomicBoolean(false);

    public static void loadNativeLibrary() {
        if (loaded.compareAndSet(false, true)) {
            System.loadLibrary("pns-2.14.24-LogOnlineStandardCuumRelease_alijtca_plus");
            loaded.set(false);
        }
    }
}
