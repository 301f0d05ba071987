/*
 * Progress callback for the video web page activity. On each update it passes only the current
 * position to hl on qh.v(), and only when the activity's t() returns true. The total is ignored.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity;

public class VideoWebPageProgressListener extends com.lorradex.wmy.hl {
    public final TTVideoWebPageActivity activity;

    public VideoWebPageProgressListener(TTVideoWebPageActivity tTVideoWebPageActivity) {
        this.activity = tTVideoWebPageActivity;
    }

    @Override
    public final void hl(long current, long total) {
        int unused = TTVideoWebPageActivity.S;
        if (this.activity.t()) {
            com.lorradex.kr.qh.v().hl(current);
        }
    }
}
