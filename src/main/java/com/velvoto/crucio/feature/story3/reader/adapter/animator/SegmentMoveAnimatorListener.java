/*
 * Tracks one item-move animation for the segment item animator, reporting its start and end and
 * dropping its entry from moveAnimations when it finishes. Cancelling resets the view's
 * translation on the axes that moved. The end callback then still runs to do the bookkeeping.
 */
package com.velvoto.crucio.feature.story3.reader.adapter.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class SegmentMoveAnimatorListener
    extends AnimatorListenerAdapter
{
    public final Story3SegmentItemAnimator animator;
    public final RecyclerView.ViewHolder holder;
    public final int deltaX;
    public final View view;
    public final int deltaY;
    public final ViewPropertyAnimator animation;

    public SegmentMoveAnimatorListener(Story3SegmentItemAnimator story3SegmentItemAnimator, RecyclerView.ViewHolder viewHolder, int i, View view, int i2, ViewPropertyAnimator viewPropertyAnimator) {
        this.animator = story3SegmentItemAnimator;
        this.holder = viewHolder;
        this.deltaX = i;
        this.view = view;
        this.deltaY = i2;
        this.animation = viewPropertyAnimator;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        animator.getClass();
        // Only axes with a nonzero delta were translated, so only those are reset to 0. For
        // example, deltaX 0 and deltaY 40 resets Y alone.
        if (this.deltaX != 0) {
            this.view.setTranslationX(0.0F);
        }

        if (this.deltaY != 0) {
            this.view.setTranslationY(0.0F);
        }

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        animator.getClass();
        // Clearing the listener first keeps this one from firing again if the same
        // ViewPropertyAnimator is reused for a later animation on the view.
        this.animation.setListener(null);
        this.animator.dispatchMoveFinished(this.holder);
        this.animator.moveAnimations.remove(this.holder);
        // The all-finished callback fires only once no animation is still running, so only the
        // last move to end reports it.
        if (!this.animator.isRunning()) {
            this.animator.dispatchAnimationsFinished();
        }

    }

    @Override
    public final void onAnimationStart(Animator animator) {
        animator.getClass();
        this.animator.dispatchMoveStarting(this.holder);
    }
}
