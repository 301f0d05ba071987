/*
 * Runs a stored Kotlin callback each time an animation it listens to ends, and leaves the other
 * listener events as AnimatorListenerAdapter's empty defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnimatorEndCallback extends AnimatorListenerAdapter {
    public final Function0 callback;

    public AnimatorEndCallback(Function0<Unit> function0) {
        this.callback = function0;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Throws NullPointerException for a null animator before the callback runs.
        animator.getClass();
        this.callback.invoke();
    }
}
