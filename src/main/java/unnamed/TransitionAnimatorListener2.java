/*
 * When an animation ends, runs the end callback that the TransitionLayout holds at that moment, if
 * there is one; a null animator throws from the parameter check first.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.jvm.internal.Intrinsics;

import me.relex.largeimage.TransitionLayout;

public final class TransitionAnimatorListener2 extends AnimatorListenerAdapter {
    public final TransitionLayout layout;

    public TransitionAnimatorListener2(TransitionLayout transitionLayout) {
        this.layout = transitionLayout;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        SaveButtonCallback saveButtonCallback;
        Intrinsics.checkNotNullParameter(animator, "animator");
        // The callback is read at end time, so one set or cleared during the animation is
        // honoured.
        saveButtonCallback = this.layout.endCallback;
        if (saveButtonCallback != null) {
            saveButtonCallback.execute();
        }
    }
}
