/*
 * Sends a win notification to the captured ad with its cpm cast to int, which drops any fractional
 * part.
 */
package unnamed;

public class WinNotifyTask implements Runnable {
    public final AdBidding.AdInfo2 info;

    public WinNotifyTask(AdBidding.AdInfo2 adInfo) {
        this.info = adInfo;
    }

    @Override
    public final void run() {
        this.info.ad.sendWinNotification((int) this.info.getCpm());
    }
}
