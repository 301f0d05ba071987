/*
 * Sends a win notification for the holder's ad, passing the holder's CPM cast to int.
 */
package unnamed;

public class WinNotifyRunnable implements Runnable {
    public final AdBidding.NativeAdHolder info;

    public WinNotifyRunnable(AdBidding.NativeAdHolder info) {
        this.info = info;
    }

    @Override
    public void run() {
        info.ad.sendWinNotification((int) info.getCpm());
    }
}
