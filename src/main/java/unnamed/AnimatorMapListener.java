/*
 * Keeps the host SketchAnimator's map of running animators current. When the animation starts, the
 * captured animator is stored under putKey, and when it ends, the entry under removeKey is
 * removed. The keys are supplied separately, so the removed entry is the one stored at start only
 * when both keys are equal.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;

public final class AnimatorMapListener
implements Animator.AnimatorListener {
    public final SketchAnimator host;
    public final String removeKey;
    public final String putKey;
    public final ValueAnimator animator;

    public AnimatorMapListener(SketchAnimator sketchAnimator, String string, SketchAnimator sketchAnimator2, String string2, ValueAnimator valueAnimator) {
        this.host = sketchAnimator;
        this.removeKey = string;
        this.putKey = string2;
        this.animator = valueAnimator;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Android also calls onAnimationEnd after onAnimationCancel, so a cancelled animation has
        // its entry removed here too.
        this.host.getAnimators().remove(this.removeKey);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.host.getAnimators().put(this.putKey, this.animator);
    }
}
