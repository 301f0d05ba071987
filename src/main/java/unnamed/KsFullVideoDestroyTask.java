/*
 * Runnable that logs a destroy message and, when the holder still has a full-screen video ad,
 * clears that ad's interaction listener before dropping the holder's reference to it; a second run
 * finds null and only logs.
 */
package unnamed;

import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;
import com.kwad.sdk.api.KsFullScreenVideoAd;

public class KsFullVideoDestroyTask implements Runnable {
    public final KsFullVideoAdLoader.LoaderHolder holder;

    public KsFullVideoDestroyTask(KsFullVideoAdLoader.LoaderHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        KsFullVideoAdLoader.LoaderHolder holder = this.holder;
        holder.getClass();
        MediationApiLog.i("TMe", "ks_KsFullVideoLoader onDestroy");
        KsFullScreenVideoAd fullScreenVideoAd = holder.fullScreenVideoAd;
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(null);
            holder.fullScreenVideoAd = null;
        }
    }
}
