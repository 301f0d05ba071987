package unnamed;

import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * Runnable that resumes the holder's native ad data, reading the field when it runs and doing
 * nothing if it is null at that moment.
 */
public class NativeAdResumeTask2 implements Runnable {
    public final NativeAdHolder holder;

    public NativeAdResumeTask2(NativeAdHolder nativeAdHolder) {
        this.holder = nativeAdHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NativeUnifiedADData nativeUnifiedADData = this.holder.adData;
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.resume();
        }
    }
}
