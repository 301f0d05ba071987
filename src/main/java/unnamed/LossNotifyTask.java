/*
 * Runnable that reports a lost bid for one ad by passing 0, the stored price and null to
 * sendLossNotification, so the report can run later or on another thread.
 */
package unnamed;

public class LossNotifyTask implements Runnable {
    public final AdBidding.AdInfo2 adInfo;
    public final int price;

    public LossNotifyTask(AdBidding.AdInfo2 adInfo, int price) {
        this.adInfo = adInfo;
        this.price = price;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.adInfo.biddingAd.sendLossNotification(0, price, null);
    }
}
