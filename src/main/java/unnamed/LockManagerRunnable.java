/*
 * Runnable that forwards one lock update to a Media3 lock manager. Type 0 targets a
 * WakeLockManager and any other type a WifiLockManager, each through the matching postUpdate
 * lambda called by name. The manager, the shared AtomicBoolean and both flags are captured at
 * construction, so the update uses the values from when it was posted, not from when it runs.
 */
package unnamed;

import androidx.media3.common.util.WakeLockManager;
import androidx.media3.common.util.WifiLockManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LockManagerRunnable implements Runnable {
    public final byte type;
    public final Object manager;
    public final AtomicBoolean state;
    public final boolean enabled;
    public final boolean stayAwake;

    public LockManagerRunnable(Object obj, AtomicBoolean atomicBoolean, boolean enabled, boolean stayAwake, byte type) {
        this.type = type;
        this.manager = obj;
        this.state = atomicBoolean;
        this.enabled = enabled;
        this.stayAwake = stayAwake;
    }

    @Override
    public final void run() {
        byte type = this.type;
        boolean stayAwake = this.stayAwake;
        boolean enabled = this.enabled;
        AtomicBoolean atomicBoolean = this.state;
        Object obj = this.manager;
        // The manager is cast according to the type, so a manager of the wrong kind for the type
        // throws ClassCastException.
        switch (type) {
            case 0:
                LibraryLambdasKt.callLibraryLambda("androidx.media3.common.util.WakeLockManager", "lambda$postUpdateWakeLock$2", (WakeLockManager) obj, atomicBoolean, enabled, stayAwake);
                return;
            default:
                LibraryLambdasKt.callLibraryLambda("androidx.media3.common.util.WifiLockManager", "lambda$postUpdateWifiLock$2", (WifiLockManager) obj, atomicBoolean, enabled, stayAwake);
                return;
        }
    }
}
