/*
 * Hides the fragment's new-bot view when an animation finishes.
 */
package com.velvoto.crucio.feature.ai.profile.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class SelfAiCharacterTabAnimatorListener extends AnimatorListenerAdapter {
    public final SelfAiCharacterTabFragment fragment;

    public SelfAiCharacterTabAnimatorListener(SelfAiCharacterTabFragment selfAiCharacterTabFragment) {
        this.fragment = selfAiCharacterTabFragment;
    }

    @Override
    public final void onAnimationEnd(Animator it) {
        SelfAiCharacterTabFragment.Companion companion = SelfAiCharacterTabFragment.Companion;
        // The binding is looked up when the animation ends, not when the listener is built, so the
        // fragment must still have its binding at that moment. Only this one view changes, and the
        // rest of the layout is not touched.
        View newBotView = this.fragment.getBinding().newBotView;
        // 4 is View.INVISIBLE: the create button keeps its layout space while hidden.
        newBotView.setVisibility(View.INVISIBLE);
    }
}
