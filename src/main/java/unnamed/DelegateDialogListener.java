/*
 * Reacts to three dialog events for a host activity, keyed by adId; each method ignores its Dialog
 * argument.
 */
package unnamed;

import android.app.Dialog;

import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

public class DelegateDialogListener implements com.lorradex.xoa.ao.hl {
    public final TTDelegateActivity activity;

    public final String adId;

    public final boolean finishOnClose;

    public final Dialog dialog;

    public DelegateDialogListener(TTDelegateActivity activity, String adId, boolean finishOnClose, Dialog dialog) {
        this.activity = activity;
        this.adId = adId;
        this.finishOnClose = finishOnClose;
        this.dialog = dialog;
    }

    @Override
    public final void ao(Dialog d) {
        com.lorradex.rr.hl.k(this.adId);
        this.activity.finish();
    }

    /**
     * Same as ao(), except that it passes the ad id to com.lorradex.rr.hl.ao instead of k.
     */
    @Override
    public final void hl(Dialog d) {
        com.lorradex.rr.hl.ao(this.adId);
        this.activity.finish();
    }

    @Override
    public final void qh(Dialog d) {
        // Does nothing when host.k_2 is null. With finishOnClose it behaves like ao(). Otherwise
        // it shows the pending dialog, if there is one, and then dismisses host.k_2.
        TTDelegateActivity host = this.activity;
        if (host.k_2 != null) {
            if (this.finishOnClose) {
                com.lorradex.rr.hl.k(this.adId);
                host.finish();
            } else {
                Dialog pending = this.dialog;
                if (pending != null) {
                    pending.show();
                }

                host.k_2.dismiss();
            }
        }
    }
}
