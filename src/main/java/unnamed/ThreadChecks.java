/*
 * Compares the current thread's looper with the main looper and calls
 * CompatHelper.throwIllegalState when they differ.
 */
package unnamed;

import android.os.Looper;

public class ThreadChecks {
    public static void checkMainThread() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return;
        }
        CompatHelper.throwIllegalState("Must be called from the main thread.");
    }
}
