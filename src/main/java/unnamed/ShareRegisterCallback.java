/*
 * Reacts to the share SDK's registration result: success sets the static FeatureToggles.enabled
 * flag and then hands the stored toggles to the callback, while an error is ignored, leaving both
 * the flag and the callback untouched.
 */
package unnamed;

import com.xingin.xhssharesdk.callback.MeltaVelRegisterCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShareRegisterCallback implements MeltaVelRegisterCallback {
    public final Function1 callback;

    public final FeatureToggles target;

    public ShareRegisterCallback(Function1<? super FeatureToggles, Unit> callback, FeatureToggles toggles) {
        this.callback = callback;
        this.target = toggles;
    }

    @Override // com.xingin.xhssharesdk.callback.MeltaVelRegisterCallback
    public final void onError(int code, String msg, Exception e) {
    }

    @Override // com.xingin.xhssharesdk.callback.MeltaVelRegisterCallback
    public final void onSuccess() {
        // Set before the callback runs so code inside it sees the feature as enabled; the flag is
        // static, so it holds for every FeatureToggles user.
        FeatureToggles.enabled = true;
        this.callback.invoke(this.target);
    }
}
