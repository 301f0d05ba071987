/*
 * Animator update listener that copies each animated float onto the alpha of two views held in the
 * fields P and a0 of the web page activity. Both views therefore change opacity in step on every
 * frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

public class WebPageAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TTSevenScreenWebPageActivity activity;

    public WebPageAlphaUpdateListener(TTSevenScreenWebPageActivity tTSevenScreenWebPageActivity) {
        this.activity = tTSevenScreenWebPageActivity;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        TTSevenScreenWebPageActivity tTSevenScreenWebPageActivity = this.activity;
        // Each view is null-checked on its own, so a missing one is skipped while the other still
        // updates. The animator must produce Float values, or the cast fails.
        View view = tTSevenScreenWebPageActivity.P;
        if (view != null) {
            view.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
        }
        View view2 = tTSevenScreenWebPageActivity.a0;
        if (view2 != null) {
            view2.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
        }
    }
}
