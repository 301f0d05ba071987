/*
 * Animator listener that closes a role gift player dialog when its animation finishes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.velvoto.crucio.feature.role.detail.dialog.RoleGiftPlayerDialog;

public final class DismissOnAnimationEnd extends AnimatorListenerAdapter {
    public final RoleGiftPlayerDialog dialog;

    public DismissOnAnimationEnd(RoleGiftPlayerDialog roleGiftPlayerDialog) {
        this.dialog = roleGiftPlayerDialog;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Uses the dismiss that allows state loss, so it still works if the animation ends after
        // the host's state has been saved.
        this.dialog.dismissAllowingStateLoss();
    }
}
