// Stand-in for the Pangle/CSJ mediation SDK (not served by any registry): privacy switches for mediated networks.
package com.bytedance.sdk.openadsdk.mediation.init;

public interface IMediationPrivacyConfig {
    boolean isLimitPersonalAds();

    boolean isProgrammaticRecommend();
}
