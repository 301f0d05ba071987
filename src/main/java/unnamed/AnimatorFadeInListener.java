package unnamed;

import android.animation.Animator;

import com.velvoto.crucio.ui.recyclerview.StoryRecyclerView;

/**
 * Ends a story list's fade-in: the mask stays on (the list keeps drawing it) and the animator
 * reference is dropped. The second constructor argument is ignored.
 */
public final class AnimatorFadeInListener implements Animator.AnimatorListener {
    public final StoryRecyclerView view;

    public AnimatorFadeInListener(StoryRecyclerView storyRecyclerView, StoryRecyclerView storyRecyclerView2) {
        this.view = storyRecyclerView;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.view.animator = null;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.view.animator = null;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
