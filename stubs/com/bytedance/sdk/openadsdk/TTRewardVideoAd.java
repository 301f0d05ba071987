// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): a reward video ad; none is ever loaded.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public interface TTRewardVideoAd {
    MediationNativeManager getMediationManager();

    void destroy();
}
