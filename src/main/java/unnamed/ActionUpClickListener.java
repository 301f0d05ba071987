/*
 * Touch listener that turns a finger lift into a click on the touched view; the constructor
 * argument is not kept.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

public class ActionUpClickListener implements View.OnTouchListener {
    public ActionUpClickListener(TTSevenScreenWebPageActivity tTSevenScreenWebPageActivity) {
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            view.performClick();
        }
        // Returning true consumes every touch event, so the view only ever sees the click made on
        // lift.
        return true;
    }
}
