/*
 * Forwards each frame of an integer-valued animation to the web page activity by passing the
 * current animated value to its B method.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

public class AnimatedWebPageListener implements ValueAnimator.AnimatorUpdateListener {

    public final TTSevenScreenWebPageActivity activity;

    public AnimatedWebPageListener(TTSevenScreenWebPageActivity tSSevenScreenWebPageActivity) {
        this.activity = tSSevenScreenWebPageActivity;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast assumes an int-valued animator; float values would throw ClassCastException
        // here.
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        int X = TTSevenScreenWebPageActivity.j0;
        this.activity.B(intValue);
    }
}
