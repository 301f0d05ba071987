/*
 * Animator listener that hides the fragment binding's animatedView once an animation finishes.
 */
package com.velvoto.crucio.feature.notify;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class NotifyTabHideAnimatorListener extends AnimatorListenerAdapter {
    public final NotifyTabFragment fragment;

    public NotifyTabHideAnimatorListener(NotifyTabFragment notifyTabFragment) {
        this.fragment = notifyTabFragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        NotifyTabFragment.Companion companion = NotifyTabFragment.Companion;
        View root = this.fragment.getBinding().animatedView;
        // INVISIBLE keeps the view's layout space, unlike GONE.
        root.setVisibility(View.INVISIBLE);
    }
}
