/*
 * Animator listener that makes the image view visible as soon as the animation starts.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

public final class VisibleOnAnimationStart extends AnimatorListenerAdapter {
    public final ImageView imageView;

    public VisibleOnAnimationStart(ImageView imageView) {
        super();
        this.imageView = imageView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        // Throws NullPointerException when the animator passed in is null.
        animator.getClass();
        this.imageView.setVisibility(View.VISIBLE);
    }
}
