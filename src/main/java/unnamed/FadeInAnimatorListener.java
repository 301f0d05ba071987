package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Fade-in of a view (the story reader's floating layout): the view is made visible when the
 * animation starts, so the rising alpha can be seen.
 */
public final class FadeInAnimatorListener extends AnimatorListenerAdapter {
    public final View view;

    public FadeInAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.setVisibility(View.VISIBLE);
    }
}
