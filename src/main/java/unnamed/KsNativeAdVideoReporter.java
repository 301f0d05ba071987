/*
 * Routes selector codes to a KsNativeAd's video reports: 8165 reports play start and 8168 reports
 * play end. Any other code, or a null ad, does nothing. applyFunction always returns null, and get
 * supplies no parameter array.
 */
package unnamed;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.base.proto.AdnAdapterBaseFunction;
import com.kwad.sdk.api.KsNativeAd;

public class KsNativeAdVideoReporter extends AdnAdapterBaseFunction {

    public final KsNativeAd nativeAd;

    public KsNativeAdVideoReporter(KsNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public final Object applyFunction(int sel, SparseArray param, Class clazz) {
        if (sel == 8165) {
            if (this.nativeAd != null) {
                this.nativeAd.reportAdVideoPlayStart();
            }
        } else if (sel == 8168) {
            if (this.nativeAd != null) {
                this.nativeAd.reportAdVideoPlayEnd();
            }
        }
        return null;
    }

    @Override
    public final SparseArray get() {
        return null;
    }
}
