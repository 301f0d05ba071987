/*
 * Hides the web activity's progress bar once an animation ends; start, repeat and cancel only
 * null-check the animator. A cancelled animation still hides the bar, because Animator calls
 * onAnimationEnd after onAnimationCancel.
 */
package unnamed;

import android.animation.Animator;

import android.view.View;
import com.velvoto.crucio.feature.web.android.AndroidWebViewActivity;

public final class WebViewAnimationListener implements Animator.AnimatorListener {
    public final AndroidWebViewActivity activity;

    public WebViewAnimationListener(AndroidWebViewActivity androidWebViewActivity) {
        this.activity = androidWebViewActivity;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        animator.getClass();
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        animator.getClass();
        AndroidWebViewActivity.Companion launcher = AndroidWebViewActivity.Companion;
        // GONE rather than INVISIBLE, so the bar also stops taking layout space.
        this.activity.getBinding().getProgressBar().setVisibility(View.GONE);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
        animator.getClass();
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        animator.getClass();
    }
}
