/*
 * Animator update listener that drives a TransitionLayout zoom between a saved start state and the
 * full view. On each frame it rebuilds the layout's scale-and-translate matrix and clip rectangle
 * from the animated fraction, then invalidates the layout. Kind 0 uses the fraction directly,
 * moving translation and the clip's left and top from the snapshot values to zero. Any other kind
 * applies the same math to one minus the fraction, so the layout goes back to the snapshot state.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.Rect;

import me.relex.largeimage.TransitionLayout;

public final class ZoomAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final byte kind;
    /**
     * Start state read on every frame: the start scale, the translation and the start rectangle.
     */
    public final TransitionLayout.TransitionState snapshot;
    public final TransitionLayout layout;
    /**
     * Target right and bottom clip edges, passed with the start edges to the offset helper on
     * every frame.
     */
    public final float endRight;
    public final float endBottom;

    public ZoomAnimatorListener(TransitionLayout.TransitionState snapshot, TransitionLayout layout, float endRight, float endBottom, byte kind) {
        this.kind = kind;
        this.snapshot = snapshot;
        this.layout = layout;
        this.endRight = endRight;
        this.endBottom = endBottom;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        byte kind = this.kind;
        float endBottom = this.endBottom;
        float endRight = this.endRight;
        TransitionLayout layout = this.layout;
        TransitionLayout.TransitionState snapshot = this.snapshot;
        switch (kind) {
            case 0:
                int stateFlags = TransitionLayout.stateFlags;
                animation.getClass();
                float fraction = animation.getAnimatedFraction();
                float startScale = snapshot.startScale;
                float scale = MiscUtils.scaleDeltaOffset(1.0f, startScale, fraction, startScale);
                Matrix matrix = layout.matrix;
                // The matrix is reset on every frame so scale and translation are rebuilt from
                // scratch and never pile up across frames.
                matrix.reset();
                // Scaling is posted before translation, so the translation is applied in unscaled
                // layout pixels after the scale.
                matrix.postScale(scale, scale);
                float translateY = snapshot.translateY;
                float translateX = snapshot.translateX;
                // Translation fades linearly to zero: with translateX 100 and fraction 0.25, x is
                // 100 − 25 = 75.
                matrix.postTranslate(translateX - (fraction * translateX), translateY - (fraction * translateY));
                Rect rect = layout.clipRect;
                Rect startRect = snapshot.startRect;
                float startLeft = startRect.left;
                // The int cast truncates: with startLeft 15 and fraction 0.5, 15 − 7.5 = 7.5
                // becomes 7.
                rect.left = (int) (startLeft - (startLeft * fraction));
                float startTop = startRect.top;
                rect.top = (int) (startTop - (startTop * fraction));
                rect.right = (int) GeneralUtils.scaledOffset(endRight, startRect.right, 1.0f - fraction, endRight);
                rect.bottom = (int) GeneralUtils.scaledOffset(endBottom, startRect.bottom, 1.0f - fraction, endBottom);
                // Requests a redraw so the new matrix and clip take effect on this frame.
                layout.invalidate();
                break;
            default:
                int stateFlags2 = TransitionLayout.stateFlags;
                animation.getClass();
                // With the reversed fraction, the first frame (value 1) gives zero translation and
                // left 0, and the last frame (value 0) restores the snapshot offsets and start
                // edges.
                float reverseFraction = 1.0f - animation.getAnimatedFraction();
                float startScale2 = snapshot.startScale;
                float scale2 = MiscUtils.scaleDeltaOffset(1.0f, startScale2, reverseFraction, startScale2);
                layout.matrix.reset();
                Matrix matrix2 = layout.matrix;
                matrix2.postScale(scale2, scale2);
                float translateX2 = snapshot.translateX;
                float translateY2 = snapshot.translateY;
                matrix2.postTranslate(translateX2 - (translateX2 * reverseFraction), translateY2 - (translateY2 * reverseFraction));
                Rect rect2 = layout.clipRect;
                Rect startRect2 = snapshot.startRect;
                float startLeft2 = startRect2.left;
                // With startLeft 40, a reversed fraction of 0.75 gives 40 − 30 = 10, moving left
                // back toward 40 as the animation ends.
                rect2.left = (int) (startLeft2 - (startLeft2 * reverseFraction));
                float startTop2 = startRect2.top;
                rect2.top = (int) (startTop2 - (startTop2 * reverseFraction));
                rect2.right = (int) GeneralUtils.scaledOffset(endRight, startRect2.right, 1.0f - reverseFraction, endRight);
                rect2.bottom = (int) GeneralUtils.scaledOffset(endBottom, startRect2.bottom, 1.0f - reverseFraction, endBottom);
                layout.invalidate();
                break;
        }
    }
}
