/*
 * Listener attached to the ViewPropertyAnimator of one added item's view. It reports the add
 * animation's start and end to Story3SegmentItemAnimator and keeps that animator's bookkeeping in
 * step.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.feature.story3.reader.adapter.animator.Story3SegmentItemAnimator;

public final class Story3SegmentAddAnimatorListener extends AnimatorListenerAdapter {
    public final Story3SegmentItemAnimator animator;
    public final RecyclerView.ViewHolder holder;
    public final ViewPropertyAnimator propertyAnimator;
    public final View view;

    public Story3SegmentAddAnimatorListener(Story3SegmentItemAnimator story3SegmentItemAnimator, RecyclerView.ViewHolder viewHolder, View view, ViewPropertyAnimator viewPropertyAnimator) {
        this.animator = story3SegmentItemAnimator;
        this.holder = viewHolder;
        this.view = view;
        this.propertyAnimator = viewPropertyAnimator;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        animator.getClass();
        // Cancelling restores full opacity so the view is not left partly faded; the finishing
        // dispatch is left to onAnimationEnd.
        this.view.setAlpha(1.0f);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        animator.getClass();
        // The listener is cleared first because the same property animator can be reused for later
        // animations of this view, which would otherwise call back here again.
        this.propertyAnimator.setListener(null);
        Story3SegmentItemAnimator story3SegmentItemAnimator = this.animator;
        RecyclerView.ViewHolder viewHolder = this.holder;
        story3SegmentItemAnimator.dispatchAddFinished(viewHolder);
        // After the add is reported finished, the holder is dropped from changeAnimations. The
        // all-finished dispatch happens only once isRunning reports nothing left.
        story3SegmentItemAnimator.changeAnimations.remove(viewHolder);
        if (!story3SegmentItemAnimator.isRunning()) {
            story3SegmentItemAnimator.dispatchAnimationsFinished();
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        animator.getClass();
        // Tells the item animator that this holder's add animation is starting.
        this.animator.dispatchAddStarting(this.holder);
    }
}
