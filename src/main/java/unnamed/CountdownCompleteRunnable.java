package unnamed;

/**
 * Wraps a FaceScanCountDownListener so its onCountdownCompleted callback can be run later as a
 * plain Runnable.
 */
public class CountdownCompleteRunnable implements Runnable {
    public final FaceScanCountDownListener listener;

    public CountdownCompleteRunnable(FaceScanCountDownListener faceScanCountDownListener) {
        this.listener = faceScanCountDownListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.listener.onCountdownCompleted();
    }
}
