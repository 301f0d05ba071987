/*
 * Center-crop scaling. computeScale scores how a fill-and-crop fits, and computeCropRect returns
 * the centered rectangle; both build on Dimensions.scaleToFill.
 */
package unnamed;

import android.graphics.Rect;

/** Prioritize local region of image (center crop). */
public class CenterCropScaleStrategy extends ScaleStrategy {
    /**
     * Scores how well the image fills the canvas; zero for an empty image.
     */
    @Override
    public final float computeScale(Dimensions imageDimens, Dimensions canvasDimens) {
        if (imageDimens.width <= 0 || imageDimens.height <= 0) return 0.0f;

        Dimensions cropRegion = imageDimens.scaleToFill(canvasDimens);

        final float cropScale = cropRegion.width * 1F / imageDimens.width;
        // A crop wider than the image is penalized. cropScale 2 gives (1/2)^1.1 ≈ 0.47, while
        // values up to 1 pass through unchanged.
        final float fillCropScale = cropScale > 1 ? (float) Math.pow(1F / cropScale, 1.10) : cropScale;
        final float fillScale =
            canvasDimens.width * 1F / cropRegion.width * (canvasDimens.height * 1F / cropRegion.height);
        // Dividing by fillScale cubed lowers the score quickly as the canvas-to-crop area ratio
        // moves away from 1. At a ratio of exactly 1, the result is just fillCropScale.
        return 1F / fillScale / fillScale / fillScale * fillCropScale;
    }

    /** Centered cropping. */
    @Override
    public final Rect computeCropRect(Dimensions source, Dimensions canvas) {
        final Dimensions fitDims = source.scaleToFill(canvas);
        source.toString();
        fitDims.toString();
        canvas.toString();

        // Half of each overflow shifts the rect to negative offsets. A fit width of 1200 on a 1000
        // canvas gives left -100 and right 1100.
        int excessX = (fitDims.width - canvas.width) / 2;
        int excessY = (fitDims.height - canvas.height) / 2;

        return new Rect(-excessX, -excessY, fitDims.width - excessX, fitDims.height - excessY);
    }
}
