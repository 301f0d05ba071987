package unnamed;

import android.view.animation.Animation;

import com.velvoto.crucio.feature.role.detail.dialog.RoleGiftPlayerDialog;

/**
 * Closes the gift player once the text group's animation set ends, unless the PAG gift is still
 * playing (its own end closes the dialog then).
 */
public final class SlideAnimationListener implements Animation.AnimationListener {
    public final RoleGiftPlayerDialog dialog;

    public SlideAnimationListener(RoleGiftPlayerDialog roleGiftPlayerDialog) {
        this.dialog = roleGiftPlayerDialog;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (!this.dialog.getBinding().pagView.isPlaying()) {
            this.dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
