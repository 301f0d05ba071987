/*
 * When a stack gallery animation ends, snaps the layout to the position and progress captured at
 * construction, unless it already sits there.
 */
package unnamed;

import android.animation.Animator;

import com.velvoto.crucio.ui.gallery.StackGalleryLayout;

public final class StackGalleryAnimatorListener2 implements Animator.AnimatorListener {
    public final float offset;

    public final StackGalleryLayout layout;

    public final int position;

    public StackGalleryAnimatorListener2(StackGalleryLayout stackGalleryLayout, int i, float f) {
        this.layout = stackGalleryLayout;
        this.position = i;
        this.offset = f;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        StackGalleryLayout stackGalleryLayout = this.layout;
        int currentIndex = stackGalleryLayout.baseIndex;
        float targetOffset = this.offset;
        int targetPosition = this.position;
        // Checking both index and progress skips a redundant relayout when the animation already
        // landed exactly. The float comparison is exact, so 0.5f against 0.50001f still triggers
        // applyProgress. applyProgress and updateEdgeCard run before baseIndex and progress are
        // stored, so the layout's fields still hold the old values while the new ones arrive as
        // arguments.
        if (currentIndex != targetPosition || stackGalleryLayout.progress != targetOffset) {
            stackGalleryLayout.applyProgress(targetOffset, targetPosition);
            stackGalleryLayout.updateEdgeCard();
            stackGalleryLayout.baseIndex = targetPosition;
            stackGalleryLayout.progress = targetOffset;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
