/*
 * Callable reporting the video width of the renderer's native ad, read when call runs, or 0 when
 * the renderer holds no ad.
 */
package unnamed;

import com.kwad.sdk.api.KsNativeAd;

import java.util.concurrent.Callable;

public class VideoWidthCallable implements Callable {

    public final AdViewRenderer source;

    public VideoWidthCallable(final AdViewRenderer adViewRenderer) {
        this.source = adViewRenderer;
    }

    @Override
    public final Object call() {
        KsNativeAd nativeAd = this.source.nativeAd;
        return (nativeAd != null) ? nativeAd.getVideoWidth() : 0;
    }
}
