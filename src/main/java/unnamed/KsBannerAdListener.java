/*
 * Relays banner ad interaction callbacks to the ad's mGMAd. For clicks, closes and shows it builds
 * a fresh SparseArray, passes it to d.k with that callback's own code and the same fixed
 * arguments, then passes it to mGMAd.apply. When mGMAd is null, the event is dropped. Show errors
 * are only logged with their code and message and never reach mGMAd.
 */
package unnamed;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;
import com.kwad.sdk.api.KsBannerAd;

public class KsBannerAdListener implements KsBannerAd.BannerAdInteractionListener {
    public final KsBannerLoader.MediationAd ad;

    public KsBannerAdListener(KsBannerLoader.MediationAd ad) {
        this.ad = ad;
    }

    @Override
    public final void onAdClicked() {
        if (this.ad.mGMAd != null) {
            SparseArray<Object> params = new SparseArray<>();
            com.badlogic.gdx.math.d.k(1009, params, -99999987, -99999985, Void.class);
            this.ad.mGMAd.apply(params);
        }
    }

    @Override
    public final void onAdClose() {
        if (this.ad.mGMAd != null) {
            SparseArray<Object> params = new SparseArray<>();
            com.badlogic.gdx.math.d.k(1014, params, -99999987, -99999985, Void.class);
            this.ad.mGMAd.apply(params);
        }
    }

    @Override
    public final void onAdShow() {
        if (this.ad.mGMAd != null) {
            SparseArray<Object> params = new SparseArray<>();
            com.badlogic.gdx.math.d.k(1008, params, -99999987, -99999985, Void.class);
            this.ad.mGMAd.apply(params);
        }
    }

    @Override
    public final void onAdShowError(int errorCode, String errorMsg) {
        MediationApiLog.i("ksBanner", "onAdShowError code: " + errorCode + " msg: " + errorMsg);
    }
}
