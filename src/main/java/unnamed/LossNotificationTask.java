/*
 * Sends a loss notification for the held ad when run, passing the stored price between a leading 0
 * and a trailing null.
 */
package unnamed;

public class LossNotificationTask implements Runnable {
    public final int price;
    public final AdHolder2 sender;

    public LossNotificationTask(AdHolder2 adHolder2, int i) {
        this.sender = adHolder2;
        this.price = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.sender.ad.sendLossNotification(0, this.price, null);
    }
}
