/*
 * Listens to an animation and hides the web fragment's progress bar when it ends, but only while
 * the tracked fragment still has a view lifecycle. The cancel, repeat and start callbacks only
 * null-check the animator.
 */
package unnamed;

import android.animation.Animator;

import android.view.View;
import androidx.fragment.app.Fragment;

import com.velvoto.crucio.feature.web.WebView2Fragment;

import java.util.Objects;

public final class WebViewAnimatorListener implements Animator.AnimatorListener {
    /**
     * The fragment whose view lifecycle gates the update. It can differ from webFragment, whose
     * binding is the one changed.
     */
    public final Fragment fragment;
    public final WebView2Fragment webFragment;

    public WebViewAnimatorListener(Fragment fragment, WebView2Fragment webView2Fragment) {
        this.fragment = fragment;
        this.webFragment = webView2Fragment;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        // An Android animator that is cancelled also calls onAnimationEnd afterwards, so the
        // progress bar is still hidden after a cancel.
        animator.getClass();
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        animator.getClass();
        // The progress bar is set to GONE only when hasViewLifecycle reports true. Otherwise the
        // end event changes nothing on screen.
        if (FragmentViewBindingKt.hasViewLifecycle(this.fragment)) {
            this.webFragment.getBinding().progressBar.setVisibility(View.GONE);
        } else {
            Objects.toString(this.fragment);
        }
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
