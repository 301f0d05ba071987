package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Fade-out of a view (the story reader's floating layout): the view is hidden only when the
 * animation ends, so the fade plays in full first.
 */
public final class FadeOutAnimatorListener extends AnimatorListenerAdapter {
    public final View view;

    public FadeOutAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.setVisibility(View.GONE);
    }
}
