/*
 * Forwards touch events to the activity's U.onTouchEvent, but only while the activity's H flag is
 * set.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

public class WebPageTouchListener3 implements View.OnTouchListener {
    public final TTSevenScreenWebPageActivity activity;

    public WebPageTouchListener3(TTSevenScreenWebPageActivity tTSevenScreenWebPageActivity) {
        this.activity = tTSevenScreenWebPageActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        TTSevenScreenWebPageActivity tTSevenScreenWebPageActivity = this.activity;
        // Returning false leaves the event unconsumed, so the view processes it normally.
        if (!tTSevenScreenWebPageActivity.H) {
            return false;
        }
        return tTSevenScreenWebPageActivity.U.onTouchEvent(motionEvent);
    }
}
