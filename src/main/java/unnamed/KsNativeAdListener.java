/*
 * Turns a KsLoadManager native ad load result into a result on the KsNativeLoader. A null or empty
 * list is reported as failure code 80001, an SDK error is passed on with its own code and message,
 * and otherwise one entry per ad goes to notifyAdSuccess.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class KsNativeAdListener implements KsLoadManager.NativeAdListener {
    public final KsNativeLoader loader;
    public final Context context;
    public final MediationAdSlotValueSet slotValues;
    public final AdLoaderOwner owner;

    public KsNativeAdListener(AdLoaderOwner owner, KsNativeLoader loader, Context context, MediationAdSlotValueSet slotValues) {
        this.owner = owner;
        this.loader = loader;
        this.context = context;
        this.slotValues = slotValues;
    }

    @Override
    public void onNativeAdLoad(List<KsNativeAd> ksNativeAdList) {
        if (ksNativeAdList == null || ksNativeAdList.isEmpty()) {
            loader.notifyAdFailed(80001, "返回广告位列表空");
            return;
        }
        ArrayList<Object> list = new ArrayList<>();
        // Each ad gets an AdViewRenderer built from the ad, slot values, the loader's GM bridge
        // and the owner's bidding flag; that bridge, fetched anew per ad, is what enters the
        // success list, so two ads yield a two-entry list.
        for (KsNativeAd ksNativeAd : ksNativeAdList) {
            Function<SparseArray<Object>, Object> gmBridge = loader.getGMBridge();
            new AdViewRenderer(context, ksNativeAd, slotValues, gmBridge, loader, owner.isBidding);
            list.add(gmBridge);
        }
        loader.notifyAdSuccess(list);
    }

    @Override
    public void onError(int i, String str) {
        loader.notifyAdFailed(i, str);
    }
}
