/*
 * When the dialog is cancelled, passes the stored message to com.lorradex.rr.hl.k and then
 * finishes the stored activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

public class CancelFinishListener implements DialogInterface.OnCancelListener {
    public final TTDelegateActivity activity;
    public final String message;

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        com.lorradex.rr.hl.k(this.message);
        // This comes second, so if k throws, the activity is not finished.
        this.activity.finish();
    }

    public CancelFinishListener(TTDelegateActivity tTDelegateActivity, String str) {
        this.activity = tTDelegateActivity;
        this.message = str;
    }
}
