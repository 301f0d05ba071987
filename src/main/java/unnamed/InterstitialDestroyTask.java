/*
 * Destroys the owner's interstitial ad if one is held, then clears the field. A second run, or any
 * later reader of the field, then sees null instead of a destroyed ad.
 */
package unnamed;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class InterstitialDestroyTask implements Runnable {
    public final AdHolder2 owner;

    public InterstitialDestroyTask(AdHolder2 adHolder2) {
        this.owner = adHolder2;
    }

    @Override
    public final void run() {
        AdHolder2 adHolder2 = this.owner;
        UnifiedInterstitialAD interstitialAd = adHolder2.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.destroy();
            adHolder2.interstitialAd = null;
        }
    }
}
