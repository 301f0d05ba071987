/*
 * Touch filter for a web page activity. It acts only while activity.H is set and the I, e0, f0 and
 * g0 flags are all clear. In that state it records when and where a touch starts, then consumes
 * moves and any release that is not a short tap. In every other state, and for other actions, it
 * returns false, so the view handles the event as usual.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

public class WebPageTouchListener4 implements View.OnTouchListener {

    public final TTSevenScreenWebPageActivity activity;

    public WebPageTouchListener4(TTSevenScreenWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.activity.H && !this.activity.I && !this.activity.e0 && !this.activity.f0 && !this.activity.g0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // The start time and position recorded here are what the release branch
                    // measures against.
                    this.activity.b0 = System.currentTimeMillis();
                    this.activity.c0 = event.getX();
                    this.activity.d0 = event.getY();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {

                    long diffTime = System.currentTimeMillis() - this.activity.b0;
                    float diffX = Math.abs(event.getX() - this.activity.c0);
                    float diffY = Math.abs(event.getY() - this.activity.d0);
                    // The slop is 5 converted by qh.qh with the activity's context. Example: a 150
                    // ms touch that moves 2 px on each axis under a slop of 10 returns false and
                    // reaches the page, while a 250 ms touch is consumed.
                    int touchSlop = com.lorradex.rr.qh.qh(this.activity.qs_3, 5.0F);

                    // A short tap within the slop is let through; anything else is consumed
                    return diffTime >= 200L || !(diffX < (float) touchSlop) || !(diffY < (float) touchSlop);
                }
                default: {
                    break;
                }
            }

            return false;
        } else {
            return false;
        }
    }
}
