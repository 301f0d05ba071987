/*
 * Forwards each animated integer from a ValueAnimator to the web page activity's B method on every
 * frame.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

public class WebPageAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final TTSevenScreenWebPageActivity activity;

    public WebPageAnimatorListener(TTSevenScreenWebPageActivity tTSevenScreenWebPageActivity) {
        this.activity = tTSevenScreenWebPageActivity;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires the animator to produce Integer values, as one built with ofInt does.
        // A float animator would throw ClassCastException here.
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        int i = TTSevenScreenWebPageActivity.j0;
        this.activity.B(intValue);
    }
}
