package unnamed;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.talnobex.appsdkdex.ads.WMAdNativePot;
import com.wm.csj.WMInterstitialLoader;

import java.util.concurrent.Callable;

/**
 * Runs one of three readiness or flush checks chosen by variant; variant 0 and 1 are explicit, and
 * any other value takes the native ad branch, so target must match the variant's expected type or
 * the cast fails.
 */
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
                CacheStore store = (CacheStore) obj;
                Class<?> cls = CacheStore.TAG;
                int flag = DefaultFlags.defaultFlag;
                try {
                    // Flushes the buffer before checking the cache, so the check sees the flushed
                    // state; any failure is rethrown unchanged to the caller of call().
                    store.buffer.flush();
                    ((CacheChecker) store.cache).check();
                    return null;
                } catch (Throwable th) {
                    int failureFlag = DefaultFlags.defaultFlag;
                    throw th;
                }
            case 1:
                return WMInterstitialLoader.getReadyStatus((WMInterstitialLoader) obj);
            default:
                WmNativeAdAdapter wmNativeAdAdapter = (WmNativeAdAdapter) obj;
                String str = WmNativeAdAdapter.TAG;
                WMAdNativePot wMAdNativePot = wmNativeAdAdapter.potAd;
                // Reports ready only when the pot ad exists, says it is ready and a response has
                // arrived; a missing response alone yields not ready.
                return (wMAdNativePot == null || !wMAdNativePot.isReady() || wmNativeAdAdapter.response == null) ? MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY : MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
    }
}
