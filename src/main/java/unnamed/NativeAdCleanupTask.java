/*
 * Tears down a WmNativeAdAdapter's native ad: detaches the cached view from its parent, destroys
 * the pot ad and clears the response and both listeners. Any Throwable is caught and logged, so a
 * failing step skips the steps after it but never escapes run.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.talnobex.appsdkdex.ads.WMAdNativePot;
import com.wm.csj.utils.AdapterLogUtils;

public class NativeAdCleanupTask implements Runnable {
    public final WmNativeAdAdapter holder;

    public NativeAdCleanupTask(WmNativeAdAdapter wmNativeAdAdapter) {
        this.holder = wmNativeAdAdapter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            View view = this.holder.cachedView;
            if (view != null && (view.getParent() instanceof ViewGroup)) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            this.holder.cachedView = null;
            WMAdNativePot nativePot = this.holder.potAd;
            // A second run skips destroy, since potAd was set to null after the first.
            if (nativePot != null) {
                nativePot.destroy();
                this.holder.potAd = null;
            }
            this.holder.response = null;
            this.holder.downloadListener = null;
            this.holder.videoListener = null;
        } catch (Throwable e) {
            AdapterLogUtils.w(StringDecoder.decode("XNObujwfBe"), StringDecoder.decode("obujwf!eftuspz!gbjm-") + e);
        }
    }
}
