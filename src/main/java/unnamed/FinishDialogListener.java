/*
 * Adapts the hl dialog callback so that, whatever dialog triggers it, the held TTDelegateActivity
 * is finished; the dialog argument is ignored.
 */
package unnamed;

import android.app.Dialog;

import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

public class FinishDialogListener implements com.lorradex.xoa.wm.hl {
    public final TTDelegateActivity activity;

    public FinishDialogListener(TTDelegateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void hl(Dialog dialog) {
        activity.finish();
    }
}
