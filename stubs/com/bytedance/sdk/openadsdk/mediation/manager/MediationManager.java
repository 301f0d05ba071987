// Stand-in for the Pangle/CSJ mediation SDK (not served by any registry): keeps the user segment the app sets.
package com.bytedance.sdk.openadsdk.mediation.manager;

import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;

public class MediationManager {
    private MediationConfigUserInfoForSegment userInfo;

    public void setUserInfoForSegment(MediationConfigUserInfoForSegment userInfo) {
        this.userInfo = userInfo;
    }
}
