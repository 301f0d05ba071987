/*
 * Runnable that, when run, sends the bidder a win notification carrying the holder's cpm cast to
 * int.
 */
package unnamed;

public class WinNotificationTask implements Runnable {

    public final BidAdHolder task;

    public WinNotificationTask(BidAdHolder task) {
        this.task = task;
    }

    @Override
    public final void run() {
        BidAdHolder task = this.task;
        task.bidder.sendWinNotification((int) task.getCpm());
    }
}
