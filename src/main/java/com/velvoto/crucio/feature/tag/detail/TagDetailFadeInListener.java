/*
 * Animator listener that shows the tag detail fragment's newMomentView only once its animation has
 * ended.
 */
package com.velvoto.crucio.feature.tag.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import android.view.View;
import unnamed.FragmentViewBindingKt;

public final class TagDetailFadeInListener extends AnimatorListenerAdapter {
    public final TagDetailFragment fragment;

    public TagDetailFadeInListener(TagDetailFragment tagDetailFragment) {
        this.fragment = tagDetailFragment;
    }

    /**
     * onAnimationEnd also runs after a cancel, so a cancelled fade still leaves the view visible.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        TagDetailFragment fragment = this.fragment;
        // Only touch the binding while the fragment's view is still there
        if (FragmentViewBindingKt.hasViewLifecycle(fragment)) {
            TagDetailFragment.Companion companion = TagDetailFragment.Companion;
            // VISIBLE here pairs with INVISIBLE in the fade-out listener.
            fragment.getBinding().newMomentView.setVisibility(View.VISIBLE);
        }
    }
}
