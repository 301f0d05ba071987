// Stand-in for a Pangle/CSJ ad SDK internal (not served by any registry) that the app's ad init (initAdSdk) inlines:
// the SDK's own copy of the init config, as TTAdSdk.init keeps it.
package unnamed;

import com.bytedance.sdk.openadsdk.TTAdConfig;

public final class AdConfigHolder {
    public static volatile TTAdConfig config;

    private AdConfigHolder() {
    }
}
