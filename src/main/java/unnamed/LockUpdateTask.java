/*
 * Applies an enabled flag and a stayAwake flag to a media3 lock manager on whatever thread runs
 * it. It forwards both flags to that manager's post-update lambda through
 * LibraryLambdasKt.callLibraryLambda. Type 0 targets a WakeLockManager and any other type targets
 * a WifiLockManager.
 */
package unnamed;

import androidx.media3.common.util.WakeLockManager;
import androidx.media3.common.util.WifiLockManager;

public final class LockUpdateTask implements Runnable {

    public final byte type;

    /**
     * Must be a WakeLockManager when type is 0 and a WifiLockManager otherwise. run casts it on
     * that basis and fails with ClassCastException on a mismatch.
     */
    public final Object manager;

    public final boolean enabled;

    public final boolean stayAwake;

    public LockUpdateTask(Object manager, boolean enabled, boolean stayAwake, byte type) {
        this.type = type;
        this.manager = manager;
        this.enabled = enabled;
        this.stayAwake = stayAwake;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                LibraryLambdasKt.callLibraryLambda("androidx.media3.common.util.WakeLockManager", "lambda$postUpdateWakeLock$0", (WakeLockManager) this.manager, this.enabled, this.stayAwake);
                break;
            default:
                LibraryLambdasKt.callLibraryLambda("androidx.media3.common.util.WifiLockManager", "lambda$postUpdateWifiLock$0", (WifiLockManager) this.manager, this.enabled, this.stayAwake);
                break;
        }
    }
}
