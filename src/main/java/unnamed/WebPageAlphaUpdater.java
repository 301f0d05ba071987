/*
 * Animator listener that applies each animated Float value as the alpha of two views held by the
 * web page activity, P and a0. Whichever view is null is skipped, so both fade together.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

public class WebPageAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final TTSevenScreenWebPageActivity activity;

    public WebPageAlphaUpdater(TTSevenScreenWebPageActivity activity) {
        this.activity = activity;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        View view = this.activity.P;
        if (view != null) {
            // The animator must produce Float values or this cast fails.
            view.setAlpha(((Float) animation.getAnimatedValue()).floatValue());
        }
        View other = this.activity.a0;
        if (other != null) {
            other.setAlpha(((Float) animation.getAnimatedValue()).floatValue());
        }
    }
}
