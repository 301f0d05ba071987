/*
 * Hides the image view once the animator it listens to ends. Cancelling an Animator also delivers
 * onAnimationEnd, so a cancelled animation hides it too.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public final class HideViewAnimatorListener extends AnimatorListenerAdapter {
    public final AppCompatImageView imageView;

    public HideViewAnimatorListener(AppCompatImageView appCompatImageView) {
        this.imageView = appCompatImageView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        animator.getClass();
        // GONE rather than INVISIBLE, so the image no longer takes up layout space.
        this.imageView.setVisibility(View.GONE);
    }
}
