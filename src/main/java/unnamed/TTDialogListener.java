/*
 * Dialog listener for a delegate activity that passes the stored name on and closes the activity.
 * Callbacks ao and hl each hand the name to a different com.lorradex.rr.hl method and then finish
 * the activity.
 */
package unnamed;

import android.app.Dialog;

import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

public class TTDialogListener implements com.lorradex.xoa.qs.hl {

    public final TTDelegateActivity activity;
    public final String name;
    public final boolean finishAfter;
    public final Dialog dialog;

    public TTDialogListener(final TTDelegateActivity activity, final String name, final boolean finishAfter, final Dialog dialog) {
        this.activity = activity;
        this.name = name;
        this.finishAfter = finishAfter;
        this.dialog = dialog;
    }

    @Override
    public final void ao(final Dialog dialog) {
        com.lorradex.rr.hl.k(this.name);
        this.activity.finish();
    }

    @Override
    public final void hl(final Dialog dialog) {
        com.lorradex.rr.hl.ao(this.name);
        this.activity.finish();
    }

    @Override
    public final void qh(final Dialog dialog) {
        // Nothing happens while the activity's f field is null; otherwise finishAfter chooses
        // between finishing the activity and showing the stored dialog, if any, before dismissing
        // f.
        if (this.activity.f == null) {
            return;
        }
        if (this.finishAfter)  {
            com.lorradex.rr.hl.k(this.name);
            this.activity.finish();
        } else {
            if (this.dialog != null) {
                this.dialog.show();
            }
            this.activity.f.dismiss();
        }
    }
}
