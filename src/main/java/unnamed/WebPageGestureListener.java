/*
 * Gesture listener for the seven-screen web page activity that records values from the activity on
 * each down event.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

public class WebPageGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final TTSevenScreenWebPageActivity activity;

    public WebPageGestureListener(TTSevenScreenWebPageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onDown(MotionEvent ev) {
        TTSevenScreenWebPageActivity page = activity;
        // Only when H is set and J is not does it store the down event's y coordinate in R and the
        // result of E() in S; onDown returns true in every case.
        if (page.H && !page.J) {
            page.R = ev.getY();
            page.S = page.E();
        }
        return true;
    }
}
