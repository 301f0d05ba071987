/*
 * Answers the ad mediation privacy settings from a shared enabled flag, which is read on every
 * call.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

public final class SwitchStateAdapter extends MediationPrivacyConfig {
    public final AudioPermissionInfoProvider state;

    public SwitchStateAdapter(AudioPermissionInfoProvider provider) {
        super();
        this.state = provider;
    }

    @Override
    public final boolean isProgrammaticRecommend() {
        return state.enabled;
    }

    @Override
    public final boolean isLimitPersonalAds() {
        // Always the opposite of isProgrammaticRecommend for the same flag value.
        return !state.enabled;
    }
}
