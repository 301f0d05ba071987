package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Animatable;
import android.view.View;

import com.velvoto.crucio.feature.role.detail.dialog.RoleGiftPlayerDialog;

/**
 * The image gift's listener: once the image is set the loading text goes, the image pops and the
 * text group plays; a failed image plays the text group alone, as a failed PAG download does.
 */
public final class ImageControllerListener extends NoOpControllerListener {
    public final RoleGiftPlayerDialog dialog;
    public final int count;

    public ImageControllerListener(RoleGiftPlayerDialog roleGiftPlayerDialog, int count) {
        this.dialog = roleGiftPlayerDialog;
        this.count = count;
    }

    @Override
    public final void onFinalImageSet(String str, Object obj, Animatable animatable) {
        this.dialog.getBinding().loadingView.setVisibility(View.GONE);
        ObjectAnimator scaleAnimator = this.dialog.getScaleAnimator();
        if (scaleAnimator != null) {
            scaleAnimator.start();
        }
        this.dialog.playAnimationSet();
    }

    @Override
    public final void onFailure(String str, Throwable th) {
        this.dialog.getBinding().loadingView.setVisibility(View.GONE);
        this.dialog.playAnimationSet();
    }
}
