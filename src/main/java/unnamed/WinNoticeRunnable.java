/*
 * When run, sends the native ad a win notification carrying the ad's CPM cast to int.
 */
package unnamed;

public class WinNoticeRunnable implements Runnable {

    public final AdData adData;

    public WinNoticeRunnable(AdData adData) {
        this.adData = adData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.adData.nativeAd.sendWinNotification((int) this.adData.getCpm());
    }
}
