/*
 * Runnable that reports a win on the holder's ad, passing the holder's cpm cast to int.
 */
package unnamed;

public class WinNotifier implements Runnable {
    public final AdHolder session;

    public WinNotifier(AdHolder adHolder) {
        this.session = adHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AdHolder adHolder = this.session;
        adHolder.ad.sendWinNotification((int) adHolder.getCpm());
    }
}
