/*
 * When run, sends a loss notification through the holder's notifier, passing 0, the stored reason
 * and null.
 */
package unnamed;

public class LossNotificationRunnable implements Runnable {
    public final AdHolder holder;
    public final int reason;

    public LossNotificationRunnable(AdHolder holder, int reason) {
        this.holder = holder;
        this.reason = reason;
    }

    @Override
    public final void run() {
        this.holder.notifier.sendLossNotification(0, this.reason, null);
    }
}
