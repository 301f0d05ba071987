/*
 * Callable that runs one of three jobs on a stored target, picked by the variant byte given at
 * construction. Variant 0 clears a disk cache, 1 asks an interstitial loader for its ready status,
 * and any other value reports whether a native ad adapter is ready. The target must have the type
 * its variant casts to, or call throws ClassCastException.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.facebook.imagepipeline.cache.BufferedDiskCache;
import com.talnobex.appsdkdex.ads.WMAdNativePot;
import com.wm.csj.WMInterstitialLoader;

import java.util.concurrent.Callable;

public final class AdReadyTask implements Callable {

    public final byte variant;
    public final Object target;

    public AdReadyTask(Object obj, byte b) {
        this.variant = b;
        this.target = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int i = this.variant;
        Object obj = this.target;
        switch (i) {
            case 0:
                // Fresco's BufferedDiskCache.clearAll body (its staging area, then its file cache,
                // are cleared); the fields are the library's own, so its lambda is called.
                return LibraryLambdasKt.callLibraryLambda("com.facebook.imagepipeline.cache.BufferedDiskCache",
                        "clearAll$lambda$8", null, (BufferedDiskCache) obj);
            case 1:
                return WMInterstitialLoader.getReadyStatus((WMInterstitialLoader) obj);
            default:
                WmNativeAdAdapter wmNativeAdAdapter = (WmNativeAdAdapter) obj;
                String str = WmNativeAdAdapter.TAG;
                WMAdNativePot wMAdNativePot = wmNativeAdAdapter.potAd;
                // The result is AD_IS_READY only when all three hold: the pot ad exists, it
                // reports ready, and a response has been stored.
                return (wMAdNativePot == null || !wMAdNativePot.isReady() || wmNativeAdAdapter.response == null) ? MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY : MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
    }
}
