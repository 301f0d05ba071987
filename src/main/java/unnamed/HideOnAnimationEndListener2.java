/*
 * Animator listener that removes the held image view from layout once its animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public final class HideOnAnimationEndListener2 extends AnimatorListenerAdapter {
    public final AppCompatImageView imageView;

    public HideOnAnimationEndListener2(AppCompatImageView appCompatImageView) {
        this.imageView = appCompatImageView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Both getClass calls throw on null. GONE, unlike INVISIBLE, also frees the view's layout
        // space.
        animator.getClass();
        View imageView = this.imageView;
        imageView.getClass();
        imageView.setVisibility(View.GONE);
    }
}
