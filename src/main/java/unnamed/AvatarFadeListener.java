/*
 * Animation listener that, when an avatar fade finishes, hides the presenter's avatar view and
 * resets its page status; start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;
import android.widget.ImageView;

public class AvatarFadeListener implements Animation.AnimationListener {
    public final FaceVerifyPresenter holder;

    public AvatarFadeListener(FaceVerifyPresenter holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Animation ended, cleanup
        ImageView avatarView = this.holder.mAvatarView;
        // The view can be null, in which case only the status reset runs; 8 is View.GONE, so the
        // hidden view also takes no layout space.
        if (avatarView != null) {
            avatarView.setVisibility(8);
        }
        this.holder.pageStatus = 0;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
