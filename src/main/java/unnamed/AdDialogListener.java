/*
 * Reacts to the callbacks of a dialog over a TTDelegateActivity for one slot ID and app name. Two
 * callbacks look up an info object for the app name once, keep it in adInfo, and pass one of its
 * strings to the activity's j method with mode 1 or 2. Another passes the app name to n. These
 * three then hide the Dialog held in the activity's h, and the remaining two call a static method
 * with the slot ID and finish the activity.
 */
package unnamed;

import android.app.Dialog;

import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

public class AdDialogListener implements com.lorradex.xoa.u.hl {

    public final TTDelegateActivity activity;
    public final String appName;
    public com.lorradex.gv.rj adInfo;
    public final String slotId;

    /**
     * Only the activity, slot ID and app name are kept; the last three arguments are ignored, and
     * adInfo starts null so the first lookup happens on first use.
     */
    public AdDialogListener(TTDelegateActivity delegateActivity, String slotId, String appName, String extra, String extraInfo, String extraText) {
        this.activity = delegateActivity;
        this.slotId = slotId;
        this.appName = appName;
        this.adInfo = null;
    }

    /**
     * The dialog argument is ignored; the activity's own h is what goes to n and is hidden.
     */
    @Override
    public final void ao(Dialog dialog) {
        com.lorradex.xoa.s delegateDialog = this.activity.h;
        activity.n(this.appName, this.slotId, false, delegateDialog);
        Dialog dialog2 = activity.h;
        if (dialog2 != null) {
            dialog2.hide();
        }
    }

    @Override
    public final void hl() {
        // A null lookup result leaves adInfo null, so the next call tries the lookup again.
        if (this.adInfo == null) {
            this.adInfo = com.lorradex.wf.qs.hl(this.appName);
        }
        com.lorradex.gv.rj info = this.adInfo;
        if (info != null) {
            String link = info.cl();
            com.lorradex.xoa.s delegateDialog = this.activity.h;
            this.activity.j(link, this.slotId, 1, false, delegateDialog);
        }
        // The hide runs even when no info was found, so the dialog goes away in both cases.
        Dialog dialog = activity.h;
        if (dialog != null) {
            dialog.hide();
        }
    }

    /**
     * Same flow as hl() but with the string from s() and mode 2.
     */
    @Override
    public final void k(Dialog dialog) {
        if (this.adInfo == null) {
            this.adInfo = com.lorradex.wf.qs.hl(this.appName);
        }
        com.lorradex.gv.rj info = this.adInfo;
        if (info != null) {
            String link = info.s();
            com.lorradex.xoa.s delegateDialog = this.activity.h;
            this.activity.j(link, this.slotId, 2, false, delegateDialog);
        }
        Dialog dialog2 = activity.h;
        if (dialog2 != null) {
            dialog2.hide();
        }
    }

    @Override
    public final void qh(Dialog dialog) {
        com.lorradex.rr.hl.k(this.slotId);
        activity.finish();
    }

    @Override
    public final void hl(Dialog dialog) {
        com.lorradex.rr.hl.ao(this.slotId);
        activity.finish();
    }
}
