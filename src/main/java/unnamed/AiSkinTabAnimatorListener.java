/*
 * When an animation ends, makes the fragment's layNav view visible, but only while the fragment
 * still has a view lifecycle.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.velvoto.crucio.ui.ai.skin.page.AiSkinTabFragment;

public final class AiSkinTabAnimatorListener extends AnimatorListenerAdapter {
    public final AiSkinTabFragment fragment;

    public AiSkinTabAnimatorListener(AiSkinTabFragment aiSkinTabFragment) {
        this.fragment = aiSkinTabFragment;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        animator.getClass();
        // The animation can outlast the fragment's view, so this check keeps getBinding() from
        // being called once that view lifecycle is gone.
        if (FragmentViewBindingKt.hasViewLifecycle(this.fragment)) {
            AiSkinTabFragment.Companion companion = AiSkinTabFragment.Companion;
            View layNav = this.fragment.getBinding().layNav;
            layNav.getClass();
            // 0 is View.VISIBLE.
            layNav.setVisibility(0);
        }
    }
}
