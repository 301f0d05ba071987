package unnamed;

import android.app.Dialog;

import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

public class ActivityDismissListener implements com.lorradex.xoa.cl.hl {

    public final TTDelegateActivity activity;

    public ActivityDismissListener(TTDelegateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void hl(Dialog dialog) {
        activity.finish();
    }
}
