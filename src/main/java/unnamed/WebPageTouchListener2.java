/*
 * Forwards touches to host.T.onTouchEvent only while host.H is true. Otherwise it returns false,
 * leaving the event unconsumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

public class WebPageTouchListener2 implements View.OnTouchListener {
    public final TTSevenScreenWebPageActivity activity;

    public WebPageTouchListener2(TTSevenScreenWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        TTSevenScreenWebPageActivity host = this.activity;
        return host.H ? host.T.onTouchEvent(event) : false;
    }
}
