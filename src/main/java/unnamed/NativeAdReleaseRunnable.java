/*
 * Removes the video play listener from the holder's native ad and drops the holder's reference to
 * the ad. If the slot is already empty, it does nothing.
 */
package unnamed;

import com.kwad.sdk.api.KsNativeAd;

public class NativeAdReleaseRunnable implements Runnable {
    public final DataSources.DataSource2 holder;

    public NativeAdReleaseRunnable(DataSources.DataSource2 holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        KsNativeAd ad = holder.nativeAd;
        if (ad != null) {
            ad.setVideoPlayListener(null);
            holder.nativeAd = null;
        }
    }
}
