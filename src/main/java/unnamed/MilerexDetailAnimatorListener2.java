/*
 * Hides the detail fragment's animation view once its animation ends, but only while the fragment
 * still has a view lifecycle. This way an animation that finishes after the view is destroyed does
 * not touch a stale binding.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment;

public final class MilerexDetailAnimatorListener2 extends AnimatorListenerAdapter {
    public final MilerexDetailFragment fragment;

    public MilerexDetailAnimatorListener2(MilerexDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        animator.getClass();
        MilerexDetailFragment detailFragment = fragment;
        if (FragmentViewBindingKt.hasViewLifecycle(detailFragment)) {
            MilerexDetailFragment.Companion companion = MilerexDetailFragment.Companion;
            View view = detailFragment.getBinding().animationView;
            view.getClass();
            // 8 is View.GONE, so the view also gives up its layout space.
            view.setVisibility(8);
        }
    }
}
