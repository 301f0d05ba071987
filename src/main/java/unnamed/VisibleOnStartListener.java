/*
 * Animator listener that makes the captured ImageView visible as soon as an animation starts.
 * Other callbacks keep the adapter's empty defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

public final class VisibleOnStartListener extends AnimatorListenerAdapter {
    public final ImageView imageView;

    public VisibleOnStartListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.imageView.setVisibility(View.VISIBLE);
    }
}
