// Stand-in for a Pangle/CSJ ad SDK internal (not served by any registry) that the app's ad init (initAdSdk) inlines:
// the SDK start callback with empty default answers, for callers that need neither.
package unnamed;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public class InitCallback implements TTAdSdk.InitCallback {
    @Override
    public void success() {
    }

    @Override
    public void fail(int code, String message) {
    }
}
