/*
 * Returns the holder's current native ad video height, or 0 when no ad is set; the result is boxed
 * as an Integer.
 */
package unnamed;

import com.kwad.sdk.api.KsNativeAd;

import java.util.concurrent.Callable;

public class VideoHeightCallable implements Callable {
    public final AdViewRenderer holder;

    public VideoHeightCallable(AdViewRenderer holder) {
        this.holder = holder;
    }

    @Override
    public final Object call() {
        KsNativeAd ad = holder.nativeAd;
        return ad != null ? ad.getVideoHeight() : 0;
    }
}
