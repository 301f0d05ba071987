package unnamed;

/**
 * Runs the countdown's timeout handling again on the thread it is posted to (the main looper).
 */
public class CountDownCompletedRunnable implements Runnable {
    public final FaceScanCountDownListener listener;

    public CountDownCompletedRunnable(FaceScanCountDownListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.onCountdownCompleted();
    }
}
