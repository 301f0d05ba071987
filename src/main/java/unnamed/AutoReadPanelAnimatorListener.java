/*
 * Shows or hides the auto-read panel's root view around a show or hide animation. When showing,
 * the view is made visible at animation start so the animation is seen. When hiding, it is set
 * GONE only at the end, so the panel stays on screen until the animation finishes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.velvoto.crucio.databinding.IncludeStory3AutoReadPanelBinding;

public final class AutoReadPanelAnimatorListener extends AnimatorListenerAdapter {
    /**
     * True for a show animation and false for a hide; it decides which of the two callbacks acts.
     */
    public final boolean showing;
    public final IncludeStory3AutoReadPanelBinding binding;

    public AutoReadPanelAnimatorListener(boolean z, IncludeStory3AutoReadPanelBinding includeStory3AutoReadPanelBinding) {
        this.showing = z;
        this.binding = includeStory3AutoReadPanelBinding;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        // Throws NullPointerException if the animator is null, before any visibility change.
        animation.getClass();
        super.onAnimationEnd(animation);
        if (this.showing) {
            return;
        }
        View rootView = this.binding.rootView;
        rootView.getClass();
        rootView.setVisibility(View.GONE);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        animation.getClass();
        super.onAnimationStart(animation);
        if (this.showing) {
            View rootView = this.binding.rootView;
            rootView.getClass();
            rootView.setVisibility(View.VISIBLE);
        }
    }
}
