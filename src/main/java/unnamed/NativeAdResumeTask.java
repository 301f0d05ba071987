/*
 * Runnable that resumes the holder's native ad, reading the ad when it runs and doing nothing
 * while it is null.
 */
package unnamed;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public class NativeAdResumeTask implements Runnable {

    public final NativeAdHolder holder;

    public NativeAdResumeTask(NativeAdHolder nativeAdHolder) {
        this.holder = nativeAdHolder;
    }

    @Override
    public final void run() {
        NativeUnifiedADData ad = holder.nativeAd;
        if (ad != null) {
            ad.resume();
        }
    }
}
