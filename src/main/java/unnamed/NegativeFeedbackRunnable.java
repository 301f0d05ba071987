/*
 * Runnable that reports negative feedback on the holder's native ad and does nothing when the
 * holder has no ad.
 */
package unnamed;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public class NegativeFeedbackRunnable implements Runnable {
    public final BidAdHolder holder;

    public NegativeFeedbackRunnable(BidAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // The ad is read when run executes, not at construction, so it acts on the ad the holder
        // has at that moment.
        NativeUnifiedADData nativeAd = this.holder.nativeAd;
        if (nativeAd != null) {
            nativeAd.negativeFeedback();
        }

    }
}
