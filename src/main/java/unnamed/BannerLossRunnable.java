/*
 * When run, sends a loss notification through the bid's notifier, passing 0, the stored reason and
 * null.
 */
package unnamed;

public class BannerLossRunnable implements Runnable {
    public final BannerAdLoader.Bid bid;
    public final int reason;

    public BannerLossRunnable(BannerAdLoader.Bid bid, int reason) {
        this.bid = bid;
        this.reason = reason;
    }

    @Override
    public final void run() {
        this.bid.notifier.sendLossNotification(0, this.reason, null);
    }
}
