/*
 * Clears the fragment's animating flag once its animator finishes, so the fragment can tell a
 * running animation from an idle one; the start, repeat and cancel callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;

import com.velvoto.crucio.feature.ai.skin.detail.AiSkinDetailFragment;

public final class AiSkinDetailAnimatorListener implements Animator.AnimatorListener {
    public final AiSkinDetailFragment fragment;

    public AiSkinDetailAnimatorListener(AiSkinDetailFragment aiSkinDetailFragment) {
        this.fragment = aiSkinDetailFragment;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    /**
     * Under the Animator contract a cancelled animator also reaches onAnimationEnd, so the flag is
     * cleared on cancel as well.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        this.fragment.isAnimating = false;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
