/*
 * Resets a StoryRecyclerView when its animator stops, whether it ends or is cancelled. The fade
 * mask flag is cleared, a redraw is requested and the view's animator reference is dropped.
 */
package unnamed;

import android.animation.Animator;

import com.velvoto.crucio.ui.recyclerview.StoryRecyclerView;

public final class AnimatorEndListener implements Animator.AnimatorListener {
    public final StoryRecyclerView view;

    public AnimatorEndListener(StoryRecyclerView storyRecyclerView, StoryRecyclerView storyRecyclerView2) {
        this.view = storyRecyclerView;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // getClass() throws at once if the animator is null.
        animator.getClass();
        StoryRecyclerView storyRecyclerView = this.view;
        // The mask flag is cleared before invalidate so the redraw sees the finished state.
        storyRecyclerView.fadeMaskActive = false;
        storyRecyclerView.invalidate();
        // Both the cancel path and the end path drop the reference, so after either one the view
        // holds no animator.
        storyRecyclerView.animator = null;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        animator.getClass();
        StoryRecyclerView storyRecyclerView = this.view;
        storyRecyclerView.fadeMaskActive = false;
        storyRecyclerView.invalidate();
        storyRecyclerView.animator = null;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        // The repeat and start callbacks only null-check the animator.
        animator.getClass();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        animator.getClass();
    }
}
