package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

/**
 * The activity argument is ignored.
 */
public class WebPageTouchListener implements View.OnTouchListener {
    public WebPageTouchListener(TTSevenScreenWebPageActivity webPageActivity) {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 1 is ACTION_UP; only the release triggers a click.
        if (motionEvent.getAction() == 1) {
            view.performClick();
        }
        // Returns true for every event, so the view's own touch handling never runs.
        return true;
    }
}
