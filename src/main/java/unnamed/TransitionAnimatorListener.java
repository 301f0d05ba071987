/*
 * Animator listener that, when an animation ends, sets the transition layout's g to false and then
 * calls the callback held in its f, if one is set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import me.relex.largeimage.TransitionLayout;

public final class TransitionAnimatorListener extends AnimatorListenerAdapter {
    public final TransitionLayout layout;

    public TransitionAnimatorListener(TransitionLayout transitionLayout) {
        super();
        this.layout = transitionLayout;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        animator.getClass();
        TransitionLayout transitionLayout = this.layout;
        // The reset happens before the callback runs, so the callback already sees g as false.
        transitionLayout.g = false;
        ActionCallback2 actionCallback2 = transitionLayout.f;
        if (actionCallback2 != null) {
            actionCallback2.perform();
        }
    }
}
