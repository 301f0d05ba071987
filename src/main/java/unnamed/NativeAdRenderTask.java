/*
 * A Runnable that renders the holder's NativeExpressADView, reading the view when it runs rather
 * than at construction.
 */
package unnamed;

import com.qq.e.ads.nativ.NativeExpressADView;

public class NativeAdRenderTask implements Runnable {
    public final NativeExpressAdHolder adHolder;

    public NativeAdRenderTask(NativeExpressAdHolder nativeAdHolder) {
        this.adHolder = nativeAdHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NativeExpressADView nativeExpressADView = this.adHolder.expressAdView;
        // Does nothing if no view is set when it runs.
        if (nativeExpressADView != null) {
            nativeExpressADView.render();
        }
    }
}
