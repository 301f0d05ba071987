package unnamed;

import android.content.DialogInterface;

import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

/**
 * Dialog click handler that passes the stored URL to hl.ao and then finishes the delegate
 * activity; the button index is ignored, so every button does the same.
 */
public class DeepLinkDialogListener implements DialogInterface.OnClickListener {
    public final TTDelegateActivity activity;
    public final String url;

    public DeepLinkDialogListener(TTDelegateActivity tTDelegateActivity, String str) {
        this.activity = tTDelegateActivity;
        this.url = str;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        com.lorradex.rr.hl.ao(this.url);
        this.activity.finish();
    }
}
