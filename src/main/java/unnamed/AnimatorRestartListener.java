/*
 * Loops an AnimatorSet by starting it again whenever it ends, unless that end came from a cancel.
 * The cancelled flag is shared between the callbacks: a cancel sets it, the next end consumes it,
 * and each start clears it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;

public final class AnimatorRestartListener implements Animator.AnimatorListener {
    public AnimatorRestartListener(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        animator.getClass();
        cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        animator.getClass();
        // Animator.cancel() calls onAnimationCancel before onAnimationEnd, so this check keeps a
        // cancelled set stopped instead of restarting it. Resetting the flag here leaves the next
        // run able to loop again.
        if (cancelled) {
            cancelled = false;
            return;
        }
        animatorSet.start();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        animator.getClass();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        animator.getClass();
        cancelled = false;
    }

    public final AnimatorSet animatorSet;

    private boolean cancelled;
}
