/*
 * Tracks one item removal animation for the segment item animator. Start and end are reported to
 * the animator for that holder. On end, the view's listener and alpha are reset, the holder leaves
 * removeAnimations, and the all-finished callback is sent once nothing else is running.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.feature.story3.reader.adapter.animator.Story3SegmentItemAnimator;

public final class SegmentRemoveAnimatorListener extends AnimatorListenerAdapter {
    public final Story3SegmentItemAnimator animator;
    public final RecyclerView.ViewHolder holder;
    public final ViewPropertyAnimator propertyAnimator;
    public final View view;

    public SegmentRemoveAnimatorListener(Story3SegmentItemAnimator animator, RecyclerView.ViewHolder holder, ViewPropertyAnimator propertyAnimator, View view) {
        this.animator = animator;
        this.holder = holder;
        this.propertyAnimator = propertyAnimator;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        animation.getClass();
        // The ViewPropertyAnimator belongs to the view and is reused by later animations, so this
        // listener is detached before it can fire for them.
        this.propertyAnimator.setListener(null);
        // Alpha is restored to fully opaque because the removed view may be recycled and shown
        // again.
        this.view.setAlpha(1.0f);
        Story3SegmentItemAnimator story3SegmentItemAnimator = this.animator;
        RecyclerView.ViewHolder viewHolder = this.holder;
        story3SegmentItemAnimator.dispatchRemoveFinished(viewHolder);
        // The holder leaves removeAnimations before isRunning is checked. Only when nothing is
        // running is dispatchAnimationsFinished sent.
        story3SegmentItemAnimator.removeAnimations.remove(viewHolder);
        if (story3SegmentItemAnimator.isRunning()) {
            return;
        }
        story3SegmentItemAnimator.dispatchAnimationsFinished();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        animation.getClass();
        this.animator.dispatchRemoveStarting(this.holder);
    }
}
