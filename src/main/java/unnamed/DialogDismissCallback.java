/*
 * Callback that dismisses the dialog held in the activity's field e and then finishes the
 * activity. Only e is checked: when it is null, nothing happens and the activity stays open.
 */
package unnamed;

import android.app.Dialog;

import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

public class DialogDismissCallback implements com.lorradex.xoa.k.hl {
    public final TTDelegateActivity activity;

    public DialogDismissCallback(TTDelegateActivity activity) {
        this.activity = activity;
    }

    @Override // com.lorradex.xoa.k.hl
    public final void hl(Dialog dialog) {
        TTDelegateActivity activity = this.activity;
        Dialog dialog2 = activity.e;
        if (dialog2 != null) {
            dialog2.dismiss();
            activity.finish();
        }
    }
}
