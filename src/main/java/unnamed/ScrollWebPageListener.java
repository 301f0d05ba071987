/*
 * Scroll callback for TTVideoScrollWebPageActivity that passes the isShow flag on to the
 * activity's t field. Any Throwable raised is logged with tag TTVideoScrollWebPageActivity rather
 * than thrown to the scroll view.
 */
package unnamed;

import com.lorradex.mrf.TTScrollView;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoScrollWebPageActivity;

public class ScrollWebPageListener implements TTScrollView.hl {
    public final TTVideoScrollWebPageActivity activity;

    public ScrollWebPageListener(TTVideoScrollWebPageActivity tTVideoScrollWebPageActivity) {
        this.activity = tTVideoScrollWebPageActivity;
    }

    @Override
    public final void hl(boolean isShow) {
        try {
            com.lorradex.t.qh helper = this.activity.t;
            // Only helpers of type com.lorradex.sw.k react; everything else is ignored.
            if (helper == null || !(helper instanceof com.lorradex.sw.k)) {
                return;
            }
            // rj(false) runs only when isShow is true and rk() returns false; in every other case
            // rj() is called.
            if (isShow && !helper.rk()) {
                ((com.lorradex.sw.k) this.activity.t).rj(false);
            } else {
                this.activity.t.rj();
            }
        } catch (Throwable error) {
            com.lorradex.qq.bf.hl("TTVideoScrollWebPageActivity", "onCreate isShow error", error);
        }
    }
}
