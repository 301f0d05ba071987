/*
 * Destroys the interstitial ad in the given holder and clears the reference. If the slot is
 * already empty, it does nothing.
 */
package unnamed;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class InterstitialDestroyRunnable implements Runnable {
    public final AdHolder holder;

    public InterstitialDestroyRunnable(AdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        UnifiedInterstitialAD ad = holder.interstitialAd;
        if (ad != null) {
            ad.destroy();
            // Clearing the field makes a second run do nothing, instead of destroying the same ad
            // again.
            holder.interstitialAd = null;
        }
    }
}
