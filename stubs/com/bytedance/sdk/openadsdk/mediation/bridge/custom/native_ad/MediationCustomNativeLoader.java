// Stand-in for the Pangle/CSJ mediation SDK (not served by any registry): base of a custom network's native ad loader.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoaderBase;

import java.util.ArrayList;
import java.util.List;

public abstract class MediationCustomNativeLoader extends MediationCustomLoaderBase {
    private final List<MediationCustomNativeAd> ads = new ArrayList<>();

    public final void callLoadSuccess(List<? extends MediationCustomNativeAd> loaded) {
        ads.clear();
        ads.addAll(loaded);
        callLoadSuccess();
    }

    /** Express (network-rendered) ads; no mediation layer configures one here. */
    public boolean isExpressRender() {
        return false;
    }

    /** Self-rendered (native) rather than express ads; no mediation layer configures one here. */
    public boolean isNativeAd() {
        return false;
    }
}
