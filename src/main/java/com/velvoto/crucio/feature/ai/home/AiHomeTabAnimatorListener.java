/*
 * Reads the fragment's binding only when an animation ends, then sets the new-moment view to
 * INVISIBLE so that it keeps its layout space. Because the binding is fetched then, it must still
 * be available when the animation finishes.
 */
package com.velvoto.crucio.feature.ai.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;


/**
 * On animation end, hides the new-moment button once it has scaled out.
 */
public final class AiHomeTabAnimatorListener extends AnimatorListenerAdapter {
    public final AiHomeTabFragment fragment;

    public AiHomeTabAnimatorListener(AiHomeTabFragment aiHomeTabFragment) {
        this.fragment = aiHomeTabFragment;
    }

    @Override
    public final void onAnimationEnd(Animator it) {
        View newMomentView = this.fragment.getBinding().newMomentView;
        newMomentView.setVisibility(View.INVISIBLE);
    }
}
