/*
 * Single-method source of the ECPM info for an ad that has been shown.
 */
package unnamed;

public interface EcpmProvider {
    com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo getShowEcpm();
}
