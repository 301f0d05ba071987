/*
 * Implements a two-callback interface for a delegate activity. Each callback hands its string to a
 * different static method of com.lorradex.rr.hl and then finishes the held activity.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.lorradex.xoa.d.hl;

public class ActivityDialogCallback implements hl {

    public final TTDelegateActivity activity;

    public ActivityDialogCallback(TTDelegateActivity tTDelegateActivity) {
        this.activity = tTDelegateActivity;
    }

    @Override // com.lorradex.xoa.d.hl
    public final void ao(String str) {
        com.lorradex.rr.hl.k(str);
        this.activity.finish();
    }

    @Override // com.lorradex.xoa.d.hl
    public final void hl(String str) {
        com.lorradex.rr.hl.ao(str);
        this.activity.finish();
    }
}
