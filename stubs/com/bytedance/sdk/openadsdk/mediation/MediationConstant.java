// Stand-in for the Pangle/CSJ mediation SDK (not served by any registry): mediation constants.
package com.bytedance.sdk.openadsdk.mediation;

public final class MediationConstant {
    public enum AdIsReadyStatus {
        AD_IS_READY,
        AD_IS_NOT_READY,
        AD_IS_EXPIRED,
        ADN_NO_READY_API
    }

    private MediationConstant() {
    }
}
