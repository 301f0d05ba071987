/*
 * Destroys the holder's express ad view, which is read when the runnable runs, and does nothing
 * when that view is null.
 */
package unnamed;

import com.qq.e.ads.nativ.NativeExpressADView;

public class NativeAdDestroyRunnable implements Runnable {
    public final AdBidding.NativeAdHolder holder;

    public NativeAdDestroyRunnable(AdBidding.NativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        NativeExpressADView view = holder.expressAdView;
        if (view != null) {
            view.destroy();
        }
    }
}
