package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.FrameLayout;

/**
 * Hides the layout only when the animation ends, so it stays visible while the animation runs.
 */
public final class HideOnAnimationEndListener extends AnimatorListenerAdapter {

    public final FrameLayout layout;

    public HideOnAnimationEndListener(FrameLayout frameLayout) {
        this.layout = frameLayout;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The value 8 is View.GONE, so the layout also stops taking space.
        this.layout.setVisibility(8);
    }
}
