package unnamed;

import com.talnobex.common.thread.SdkTaskExecutor;

/**
 * Runs the action chosen by kind; target must be of the type the case casts to, or run throws
 * ClassCastException.
 */
public final class ShowAdRunnable implements Runnable {
    public final byte kind;
    public final Object target;

    public ShowAdRunnable(Object obj, byte kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                // Kind 1: the wrapped SDK task runs on this thread; whatever it throws is caught.
                SdkTaskExecutor.runSafely((Runnable) this.target);
        }
    }
}
