/*
 * When run, shows the holder's interstitial ad on the given activity. Video sound is enabled only
 * when the holder is not muted.
 */
package unnamed;

import android.app.Activity;

import com.kwad.sdk.api.KsVideoPlayConfig;

public class InterstitialAdRunnable implements Runnable {
    public final KsAdProvider.InterstitialHolder adHolder;
    public final Activity activity;

    public InterstitialAdRunnable(KsAdProvider.InterstitialHolder adHolder, Activity activity) {
        this.adHolder = adHolder;
        this.activity = activity;
    }

    @Override
    public final void run() {
        KsAdProvider.InterstitialHolder holder = this.adHolder;
        // When the holder has no interstitial ad, run returns without showing anything.
        if (holder.interstitialAd != null) {
            boolean muted = holder.isMuted();
            holder.interstitialAd.showInterstitialAd(this.activity, new KsVideoPlayConfig.Builder().videoSoundEnable(!muted).build());
        }
    }
}
