/*
 * Reports the progress of one add animation back to the item animator. Start is dispatched when
 * the animation starts. On end the listener is detached, finish is dispatched, the holder is
 * dropped from the pending adds, and the animator checks whether all its work is done. Cancel
 * restores full alpha.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.ui.recyclerview.animator.StoryItem2Animator;

public class StoryItemAddAnimatorListener extends AnimatorListenerAdapter {

    public final RecyclerView.ViewHolder holder;
    public final View view;
    public final ViewPropertyAnimator viewAnimator;
    public final StoryItem2Animator animator;

    public StoryItemAddAnimatorListener(StoryItem2Animator animator, RecyclerView.ViewHolder holder, View view, ViewPropertyAnimator viewAnimator) {
        this.animator = animator;
        this.holder = holder;
        this.view = view;
        this.viewAnimator = viewAnimator;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.animator.dispatchAddStarting(holder);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Cleared first because the view's ViewPropertyAnimator is reused, and a listener left
        // attached would fire again for later animations of the same view.
        viewAnimator.setListener(null);
        this.animator.dispatchAddFinished(holder);
        this.animator.addAnimations.remove(holder);
        this.animator.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        view.setAlpha(1.0f);
    }
}
