/*
 * Runs a native express ad view's render step as a Runnable, doing nothing when the holder has no
 * view.
 */
package unnamed;

import com.qq.e.ads.nativ.NativeExpressADView;

public class RenderNativeAdTask implements Runnable {
    public final AdBidding.NativeAdHolder nativeAdHolder;

    public RenderNativeAdTask(AdBidding.NativeAdHolder nativeAdHolder) {
        this.nativeAdHolder = nativeAdHolder;
    }

    @Override
    public final void run() {
        NativeExpressADView gdtAdView = nativeAdHolder.nativeAdView;
        if (gdtAdView != null) {
            gdtAdView.render();
        }
    }
}
