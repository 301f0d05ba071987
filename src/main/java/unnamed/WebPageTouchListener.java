/*
 * Touch listener that turns a finger release into a performClick call and consumes every touch
 * event it receives.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

public class WebPageTouchListener implements View.OnTouchListener {
    public WebPageTouchListener(TTSevenScreenWebPageActivity webPageActivity) {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the release triggers a click.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            view.performClick();
        }
        // Returning true for every event, including down and move, means the view's own touch
        // handling does not receive them.
        return true;
    }
}
