/*
 * Clears the fragment's isAnimating flag when an animation ends; the other callbacks only
 * null-check the animator.
 */
package unnamed;

import android.animation.Animator;

import com.velvoto.crucio.feature.ai.skin.detail.AiSkinDetailFragment;

public final class AiSkinDetailAnimatorListener2 implements Animator.AnimatorListener {
    public final AiSkinDetailFragment fragment;

    public AiSkinDetailAnimatorListener2(AiSkinDetailFragment aiSkinDetailFragment) {
        this.fragment = aiSkinDetailFragment;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        // getClass() works as a null check here: a null animator throws NullPointerException.
        animator.getClass();
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
        animator.getClass();
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        animator.getClass();
        // Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled animation
        // also clears the flag here.
        this.fragment.isAnimating = false;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        animator.getClass();
    }
}
