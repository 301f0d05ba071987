/*
 * Copies each animation frame's value into one of the view's two progress fields and requests a
 * redraw, so the view repaints as the animator runs. kind is fixed at construction, so animating
 * both fields needs two listeners on separate animators.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.velvoto.crucio.ui.loading.AiGameReadingLoadingView;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    // 0 drives the primary progress value, anything else the secondary one
    public final byte kind;
    public final AiGameReadingLoadingView view;

    public ProgressAnimatorListener(AiGameReadingLoadingView aiGameReadingLoadingView, byte kind) {
        this.kind = kind;
        this.view = aiGameReadingLoadingView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                AiGameReadingLoadingView aiGameReadingLoadingView = this.view;
                int defaultValue = AiGameReadingLoadingView.DEFAULT_VALUE;
                // The value from CommonHelpers.getAnimatedValueOf is cast to Float, so the
                // animator must produce float values or this throws ClassCastException.
                aiGameReadingLoadingView.progress = (Float) CommonHelpers.getAnimatedValueOf(valueAnimator);
                // invalidate schedules a redraw, without which the new progress would show only on
                // the next unrelated draw.
                aiGameReadingLoadingView.invalidate();
                return;
            default:
                AiGameReadingLoadingView aiGameReadingLoadingView2 = this.view;
                int defaultValue2 = AiGameReadingLoadingView.DEFAULT_VALUE;
                aiGameReadingLoadingView2.secondaryProgress = (Float) CommonHelpers.getAnimatedValueOf(valueAnimator);
                aiGameReadingLoadingView2.invalidate();
                return;
        }
    }
}
