/*
 * Shows the wrapped ad on the captured activity when one is loaded, and does nothing when the ad
 * is null.
 */
package unnamed;

import android.app.Activity;

import com.qq.e.ads.LiteAbstractAD;

public class ShowAdRunnable2 implements Runnable {
    public final AdSlot2 wrapper;
    public final Activity activity;

    public ShowAdRunnable2(AdSlot2 adSlot, final Activity activity) {
        this.wrapper = adSlot;
        this.activity = activity;
    }

    @Override
    public final void run() {
        AdSlot2 slot = this.wrapper;
        if (slot.ad != null) {
            // For server bidding the ad's own ECPM is set as its bid before showAD is called.
            if (slot.biddingInfo.isServerBidding()) {
                LiteAbstractAD ad = slot.ad;
                ad.setBidECPM(ad.getECPM());
            }
            slot.ad.showAD(activity);
        }
    }
}
