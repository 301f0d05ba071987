/*
 * Shows the fragment's animated view when an animation starts, but only while the fragment still
 * has a view lifecycle.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment;

public final class MilerexDetailAnimatorListener extends AnimatorListenerAdapter {
    public final MilerexDetailFragment fragment;

    public MilerexDetailAnimatorListener(MilerexDetailFragment milerexDetailFragment) {
        this.fragment = milerexDetailFragment;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        // Null-checks the animator before the superclass call.
        animator.getClass();
        super.onAnimationStart(animator);
        MilerexDetailFragment milerexDetailFragment = this.fragment;
        // The binding is read only after this check; an animation starting after the fragment's
        // view is gone changes nothing.
        if (FragmentViewBindingKt.hasViewLifecycle(milerexDetailFragment)) {
            MilerexDetailFragment.Companion companion = MilerexDetailFragment.Companion;
            View view = milerexDetailFragment.getBinding().animatedView;
            view.getClass();
            // 0 is View.VISIBLE.
            view.setVisibility(0);
        }
    }
}
