/*
 * Reports the start and end of a RecyclerView item's remove animation to the StoryItem2Animator.
 * On start it dispatches remove-starting. On end it detaches itself, restores the view's alpha to
 * 1, dispatches remove-finished, drops the holder from removeAnimations and calls
 * dispatchFinishedWhenDone.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.ui.recyclerview.animator.StoryItem2Animator;

public class StoryItemRemoveAnimatorListener extends AnimatorListenerAdapter {
    public final StoryItem2Animator animator;
    public final RecyclerView.ViewHolder holder;
    public final View view;
    public final ViewPropertyAnimator viewAnimator;

    public StoryItemRemoveAnimatorListener(StoryItem2Animator storyItem2Animator, RecyclerView.ViewHolder viewHolder, ViewPropertyAnimator viewPropertyAnimator, View view) {
        this.animator = storyItem2Animator;
        this.holder = viewHolder;
        this.viewAnimator = viewPropertyAnimator;
        this.view = view;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        // Detaches first so this listener no longer receives callbacks from the
        // ViewPropertyAnimator.
        this.viewAnimator.setListener(null);
        this.view.setAlpha(1.0f);
        StoryItem2Animator storyItem2Animator = this.animator;
        RecyclerView.ViewHolder holder = this.holder;
        storyItem2Animator.dispatchRemoveFinished(holder);
        // The holder is removed before dispatchFinishedWhenDone, so that call no longer counts
        // this animation as running.
        storyItem2Animator.removeAnimations.remove(holder);
        storyItem2Animator.dispatchFinishedWhenDone();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        this.animator.dispatchRemoveStarting(this.holder);
    }
}
