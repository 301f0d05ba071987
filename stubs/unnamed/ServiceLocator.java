// Stand-in for a Pangle/CSJ ad SDK internal (not served by any registry) that the app's ad init (initAdSdk) inlines:
// the SDK's initializer, which starts the SDK; here it hands the config to the TTAdSdk stand-in (every ad load answers no ad).
package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public final class ServiceLocator {
    public static final ServiceLocator instance = new ServiceLocator();

    private ServiceLocator() {
    }

    /** Starts the SDK with the config; the callback hears success or failure on the main thread. */
    public void hl(Context context, TTAdConfig config, InitCallback callback) {
        TTAdSdk.init(context, config, callback);
    }
}
