/*
 * Reports the start and end of a RecyclerView item's removal animation to an AIIFItemAnimator. At
 * start it only signals that the removal is starting. At end it tears down in order: it detaches
 * itself, restores the view, reports the removal as finished, removes the holder from
 * removeAnimations, and finally calls dispatchFinishedWhenDone.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.ui.recyclerview.animator.AIIFItemAnimator;

public class ItemRemoveAnimatorListener extends AnimatorListenerAdapter {
    public final AIIFItemAnimator itemAnimator;
    public final ViewPropertyAnimator animator;
    public final View itemView;
    public final RecyclerView.ViewHolder holder;

    public ItemRemoveAnimatorListener(AIIFItemAnimator itemAnimator, RecyclerView.ViewHolder holder, ViewPropertyAnimator animator, View itemView) {
        super();
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.animator = animator;
        this.itemView = itemView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // A view reuses its ViewPropertyAnimator, so the listener is cleared to keep later
        // animations on this view from calling back here.
        this.animator.setListener(null);
        // The view was faded during removal, and resetting alpha keeps it from staying transparent
        // when the holder is reused.
        this.itemView.setAlpha(1.0f);
        this.itemAnimator.dispatchRemoveFinished(this.holder);
        // This runs before dispatchFinishedWhenDone, so that call sees the holder already gone
        // from removeAnimations.
        this.itemAnimator.removeAnimations.remove(this.holder);
        this.itemAnimator.dispatchFinishedWhenDone();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        this.itemAnimator.dispatchRemoveStarting(this.holder);
    }
}
