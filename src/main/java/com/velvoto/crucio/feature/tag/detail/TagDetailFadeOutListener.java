/*
 * Animator listener that hides the tag detail fragment's newMomentView once its animation has
 * ended.
 */
package com.velvoto.crucio.feature.tag.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import android.view.View;
import unnamed.FragmentViewBindingKt;

public final class TagDetailFadeOutListener extends AnimatorListenerAdapter {
    public final TagDetailFragment fragment;

    public TagDetailFadeOutListener(TagDetailFragment tagDetailFragment) {
        this.fragment = tagDetailFragment;
    }

    /**
     * onAnimationEnd also runs after a cancel, so a cancelled fade still hides the view.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        TagDetailFragment fragment = this.fragment;
        // Only touch the binding while the fragment's view is still there
        if (FragmentViewBindingKt.hasViewLifecycle(fragment)) {
            TagDetailFragment.Companion companion = TagDetailFragment.Companion;
            // INVISIBLE rather than GONE keeps the view's layout slot, so nearby views do not
            // shift when it disappears.
            fragment.getBinding().newMomentView.setVisibility(View.INVISIBLE);
        }
    }
}
