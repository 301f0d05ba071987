/*
 * Runnable that reports a win for the holder's native ad, passing the holder's CPM narrowed to int
 * by a cast; a fractional value is truncated, so 12.9 becomes 12.
 */
package unnamed;

public class WinNotifyTask2 implements Runnable {
    public final NativeAdHolder task;

    public WinNotifyTask2(NativeAdHolder task) {
        this.task = task;
    }

    @Override
    public final void run() {
        NativeAdHolder task = this.task;
        task.nativeAd.sendWinNotification((int) task.getCpm());
    }
}
