/*
 * Dialog button listener that passes its stored text to hl.qh and then finishes the given
 * TTDelegateActivity, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.lorradex.rr.hl;

public class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final String text;
    public final TTDelegateActivity activity;

    public FinishOnClickListener(final TTDelegateActivity activity, final String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        hl.qh(this.text);
        // Runs after qh returns; if qh throws, the activity stays open.
        this.activity.finish();
    }
}
