/*
 * Listener for one item's add animation in AIIFItemAnimator. It reports the start to the item
 * animator. On end it detaches itself, reports the add as finished, removes the holder from the
 * animator's addAnimations list and lets the animator check whether all work is done. A cancelled
 * animation first has its view alpha set back to 1, so the item is not left partly faded.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.ui.recyclerview.animator.AIIFItemAnimator;

public class ItemAddAnimatorListener extends AnimatorListenerAdapter {
    public final AIIFItemAnimator animator;
    public final RecyclerView.ViewHolder holder;
    public final View itemView;
    public final ViewPropertyAnimator viewPropertyAnimator;

    public ItemAddAnimatorListener(AIIFItemAnimator aiifItemAnimator, RecyclerView.ViewHolder viewHolder, View view, ViewPropertyAnimator viewPropertyAnimator) {
        this.animator = aiifItemAnimator;
        this.holder = viewHolder;
        this.itemView = view;
        this.viewPropertyAnimator = viewPropertyAnimator;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        this.itemView.setAlpha(1.0f);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Clearing the listener keeps this object from firing again if the same
        // ViewPropertyAnimator is reused for later animations on that view.
        this.viewPropertyAnimator.setListener(null);
        AIIFItemAnimator aiifItemAnimator = this.animator;
        RecyclerView.ViewHolder viewHolder = this.holder;
        aiifItemAnimator.dispatchAddFinished(viewHolder);
        // The holder is removed before dispatchFinishedWhenDone runs, so that call sees the list
        // without it.
        aiifItemAnimator.addAnimations.remove(viewHolder);
        aiifItemAnimator.dispatchFinishedWhenDone();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        this.animator.dispatchAddStarting(this.holder);
    }
}
