package unnamed;

import android.app.Dialog;

import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

/**
 * Handles the ad dialog buttons for one ad and its URL.
 */
public class AdDialogListener2 implements com.lorradex.xoa.qh.hl {
    public final TTDelegateActivity activity;
    public final String adId;
    public final String url;
    public final String logTag;
    public final String eventName;
    public final String eventParam;
    /**
     * Resolved lazily from the URL and cached, so later buttons skip the lookup.
     */
    public com.lorradex.gv.rj adInfo;

    public AdDialogListener2(TTDelegateActivity activity, String adId, String url, String s, String eventName, String eventParam) {
        this.activity = activity;
        this.adId = adId;
        this.url = url;
        this.logTag = s;
        this.eventName = eventName;
        this.eventParam = eventParam;
        this.adInfo = null;
    }

    @Override
    public final void ao(Dialog dialog) {
        com.lorradex.gv.ue adData = TTDelegateActivity.o;
        activity.n(this.url, this.adId, false, null);
    }

    @Override
    public final void hl(Dialog dialog) {
        com.lorradex.rr.hl.ao(this.adId);
        activity.finish();
    }

    /**
     * Calls j with mode 2; mode 1 comes from qs and mode 3 from rj.
     */
    @Override
    public final void k(Dialog dialog) {
        if (this.adInfo == null) {
            this.adInfo = com.lorradex.wf.qs.hl(this.url);
        }
        // If the URL resolves to nothing, the button does nothing.
        if (this.adInfo != null) {
            String s = this.adInfo.s();
            com.lorradex.gv.ue adData = TTDelegateActivity.o;
            activity.j(s, this.adId, 2, false, null);
        }
    }

    @Override
    public final void qh(Dialog dialog) {
        com.lorradex.rr.hl.k(this.adId);
        activity.finish();
    }

    @Override
    public final void qs(Dialog dialog) {
        if (this.adInfo == null) {
            this.adInfo = com.lorradex.wf.qs.hl(this.url);
        }
        if (this.adInfo == null) {
            return;
        }
        String s = this.adInfo.cl();
        com.lorradex.gv.ue adData = TTDelegateActivity.o;
        activity.j(s, this.adId, 1, false, null);
    }

    @Override
    public final void rj(Dialog dialog) {
        // The event is logged before the lookup, so it is recorded even when no ad info resolves.
        TTDelegateActivity.c(this.logTag, this.eventName, this.eventParam);
        if (this.adInfo == null) {
            this.adInfo = com.lorradex.wf.qs.hl(this.url);
        }
        if (this.adInfo == null) {
            return;
        }
        String s = this.adInfo.wm();
        activity.j(s, this.adId, 3, false, null);
    }
}
