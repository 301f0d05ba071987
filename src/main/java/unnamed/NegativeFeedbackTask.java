/*
 * Runnable that sends negative feedback for a native ad; it reads holder.adData when run, not when
 * built, and does nothing if that is still null.
 */
package unnamed;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public class NegativeFeedbackTask implements Runnable {
    public final NativeAdHolder holder;

    public NegativeFeedbackTask(NativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        final NativeUnifiedADData adData = holder.adData;
        if (adData != null) {
            adData.negativeFeedback();
        }
    }
}
