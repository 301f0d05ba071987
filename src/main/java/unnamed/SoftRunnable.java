package unnamed;

import java.lang.ref.SoftReference;

/**
 * Wraps a runnable behind a soft reference, so a posted wrapper does not keep the target
 * reachable; once the reference is cleared, run does nothing.
 */
public final class SoftRunnable implements Runnable {
    public final SoftReference<Runnable> runnableRef;

    public SoftRunnable(Runnable runnable) {
        this.runnableRef = new SoftReference<>(runnable);
    }

    @Override // java.lang.Runnable
    public final void run() {
        Runnable runnable = this.runnableRef.get();
        if (runnable != null) {
            runnable.run();
        }
    }
}
