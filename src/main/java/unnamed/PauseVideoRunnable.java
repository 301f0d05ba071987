/*
 * Runnable that pauses the video of the holder's native ad and skips the call when no ad is set.
 */
package unnamed;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public class PauseVideoRunnable implements Runnable {
    public final NativeAdHolder holder;

    public PauseVideoRunnable(NativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // The ad is read at run time, so the ad set on the holder at that moment is the one
        // paused.
        NativeUnifiedADData nativeAd = this.holder.nativeAd;
        if (nativeAd != null) {
            nativeAd.pauseVideo();
        }

    }
}
