// Stand-in for the Pangle/CSJ mediation SDK (not served by any registry): the mediation side of a loaded ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationNativeManager {
    MediationAdEcpmInfo getShowEcpm();

    boolean isExpress();

    void destroy();
}
