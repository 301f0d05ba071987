/*
 * Animator listener that takes an ImageView out of layout by setting it to GONE when the animation
 * finishes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

public final class HideViewOnAnimationEndListener extends AnimatorListenerAdapter {
    public final ImageView view;

    public HideViewOnAnimationEndListener(ImageView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        animation.getClass();
        // This also runs after cancel(), since Android calls onAnimationEnd after
        // onAnimationCancel.
        this.view.setVisibility(View.GONE);
    }
}
