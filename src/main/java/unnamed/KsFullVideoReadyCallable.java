/*
 * Reports whether the cached full-screen video ad can be shown, returning a status code to whoever
 * runs this Callable.
 */
package unnamed;

import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;
import com.kwad.sdk.api.KsFullScreenVideoAd;

import java.util.concurrent.Callable;

public class KsFullVideoReadyCallable implements Callable {
    public final AdSlotCallback.LoaderState holder;

    public KsFullVideoReadyCallable(AdSlotCallback.LoaderState holder) {
        this.holder = holder;
    }

    
    @Override
    public final Object call() {
        // Throws if no loader state was given, before anything is logged.
        this.holder.getClass();
        MediationApiLog.i("TMe", "ks_KsFullVideoLoader isReadyStatus");
        KsFullScreenVideoAd fullScreenVideoAd = this.holder.fullScreenVideoAd;
        // Returns 2 only when an ad exists and isAdEnable() is true; otherwise, including when the
        // ad is null, it returns 4.
        return fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() ? 2 : 4;
    }
}
