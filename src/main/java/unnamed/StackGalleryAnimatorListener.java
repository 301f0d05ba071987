/*
 * Animator update listener for a stacked gallery that passes each animated float and the target
 * position to applyProgress and refreshes the edge card.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.velvoto.crucio.ui.gallery.StackGalleryLayout;

public final class StackGalleryAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final StackGalleryLayout stackGallery;
    public final int position;
    public final float offset;

    public StackGalleryAnimatorListener(StackGalleryLayout stackGallery, int position, float offset) {
        this.stackGallery = stackGallery;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int stackCount = StackGalleryLayout.DEFAULT_STATE;
        float animatedValue = (Float) CommonHelpers.getAnimatedValueOf(animator);
        StackGalleryLayout stackGallery = this.stackGallery;
        int position = this.position;
        stackGallery.applyProgress(animatedValue, position);
        stackGallery.updateEdgeCard();
        // These assignments run after applyProgress on every update, so each frame ends with
        // baseIndex at the constructor position and progress at the fixed offset.
        stackGallery.baseIndex = position;
        stackGallery.progress = offset;
    }
}
