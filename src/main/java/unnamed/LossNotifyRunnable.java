/*
 * When run, sends a loss notification for seqNo through the owner's reportHolder, passing 0 and
 * null as the other arguments.
 */
package unnamed;

public class LossNotifyRunnable implements Runnable {
    public final AdData owner;
    public final int seqNo;

    public LossNotifyRunnable(AdData owner, int seqNo) {
        this.owner = owner;
        this.seqNo = seqNo;
    }

    @Override
    public final void run() {
        owner.reportHolder.sendLossNotification(0, seqNo, null);
    }
}
