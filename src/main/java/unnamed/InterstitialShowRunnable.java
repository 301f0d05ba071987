/*
 * Shows the interstitial ad held by an AdHolder full screen over the given activity when run.
 */
package unnamed;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class InterstitialShowRunnable implements Runnable {
    public final AdHolder adOwner;
    public final Activity activity;

    public InterstitialShowRunnable(AdHolder unifiedInterstitialAdWrapper, Activity activity) {
        this.adOwner = unifiedInterstitialAdWrapper;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The ad is read when run is called, not at construction, so an ad set on the holder
        // afterwards is still shown. A null ad makes the run do nothing.
        UnifiedInterstitialAD interstitialAd = this.adOwner.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(this.activity);
        }
    }
}
