/*
 * Runs one of two static SurfaceHolderFrameWriter calls, w or l, with the stored runnable and
 * executor. The call is picked by variant each time run() executes, and the fields never change
 * after construction.
 */
package unnamed;

import androidx.media3.common.video.SurfaceHolderFrameWriter;

import java.util.concurrent.Executor;

public final class ExecutorRunnable implements Runnable {
    // Selects which SurfaceHolderFrameWriter call run() makes.
    public final byte variant;
    public final Executor executor;
    public final Runnable runnable;

    /**
     * The constructor takes the executor first, but run() passes the runnable first to both calls.
     */
    public ExecutorRunnable(Executor executor, Runnable runnable, byte variant) {
        this.variant = variant;
        this.executor = executor;
        this.runnable = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.variant;
        Executor executor = this.executor;
        Runnable runnable = this.runnable;
        switch (b) {
            case 0:
                SurfaceHolderFrameWriter.w(runnable, executor);
                break;
            // Every value other than 0 goes here, not only 1; for example, 1, 7 and -1 all call l.
            default:
                SurfaceHolderFrameWriter.l(runnable, executor);
                break;
        }
    }
}
