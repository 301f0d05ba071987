/*
 * Runnable that sends the bid's win notification on its ad, passing the bid's CPM cast to int.
 */
package unnamed;

public class WinNotificationTask2 implements Runnable {
    public final AdBidding.Bid bid;

    public WinNotificationTask2(AdBidding.Bid bid) {
        this.bid = bid;
    }

    @Override
    public final void run() {
        this.bid.ad.sendWinNotification((int) this.bid.getCpm());
    }
}
