/*
 * Bridges the ad SDK's init result to an optional caller callback and to the owner's latch,
 * logging the outcome with the app id on both paths.
 */
package unnamed;

import com.talnobex.appsdkdex.WMAdSdk;
import com.wm.csj.utils.AdapterLogUtils;

public class WMInitCallbackAdapter implements WMAdSdk.Callback {
    public final String appId;

    public final WMAdSdk.IInitCallback callback;

    public final SdkInitializer owner;

    public WMInitCallbackAdapter(SdkInitializer initializer, WMAdSdk.IInitCallback callback, String appId) {
        this.owner = initializer;
        this.callback = callback;
        this.appId = appId;
    }

    @Override
    public final void onFail(int i, String s) {
        AdapterLogUtils.e("gmwb", StringDecoder.decode("xn!beo!joju!poGbjm-")+s);
        String str = StringDecoder.decode("xn!beo!joju!poGbjm-")+s;
        // The callback may be null; in that case the failure is still logged and the latch is
        // still released.
        if(callback!=null) {
            callback.onFail(i, str);
        }
        AdapterLogUtils.release_d("gmwb", StringDecoder.decode("\\")+this.appId+StringDecoder.decode("^!joju!poGbjm"));

        // The latch is counted down on both failure and success, so a thread waiting on it is
        // released whatever the outcome.
        this.owner.initLatch.countDown();
    }

    @Override
    public final void onSuccess() {
        AdapterLogUtils.release_d("gmwb", StringDecoder.decode("xn!beo!joju!tvddftt\""));
        // The shared flag is set before the callback runs, so the callback already sees
        // initialized as true.
        SdkInitializer.initialized = true;
        if(callback!=null){
            callback.onSuccess();
        }
        AdapterLogUtils.release_d("gmwb", StringDecoder.decode("\\")+this.appId+StringDecoder.decode("^!joju!poTvddftt"));
        this.owner.initLatch.countDown();
    }
}
