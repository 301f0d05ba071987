package unnamed;

import android.graphics.Rect;

public class AspectFitScaler extends ScaleStrategy {
  @Override
  public final float computeScale(Dimensions src, Dimensions dst) {
    // A non-positive source size returns 0 before any division by the source width.
    if (src.width <= 0 || src.height <= 0) return 0f;
    Dimensions targetDim = src.scaleToFit(dst);

    // Scale factor from the source width to the target width.
    float widthPercentage = 1f * targetDim.width / src.width;

    // Penalize scaling up.
    if (widthPercentage > 1f) {
      // Upscaling is scored below 1. A factor of 2 becomes 0.5^1.1, about 0.47.
      widthPercentage = (float)Math.pow(1/widthPercentage, 1.1);
    }

    // How much larger the scaled target is than the destination window.
    float scaleWidthPercentage = targetDim.width * 1.0f / dst.width;
    float scaleHeightPercentage = targetDim.height * 1.0f / dst.height;

    float scaleSum = scaleWidthPercentage + scaleHeightPercentage;
    // If the target exactly matches the window, the sum is 2, so the factor is 0.5 and contributes
    // 0.25.
    float minCropPercent = 1 / scaleSum;

    // Compute the scale
    return widthPercentage * minCropPercent * minCropPercent;
  }

  @Override
  public final Rect computeOffsetRect(Dimensions src, Dimensions dst) {
    Dimensions targetDim = src.scaleToFit(dst);

    src.toString();
    targetDim.toString();
    dst.toString();

    // This centres the target over the window using integer division. For a target of 120 and a
    // window of 100, the offset is 10, giving a left edge of -10 and a right edge of 110.
    int offsetX = (targetDim.width - dst.width) / 2;
    int offsetY = (targetDim.height - dst.height) / 2;

    return new Rect(
            -offsetX,
            -offsetY,
            targetDim.width - offsetX,
            targetDim.height - offsetY);
  }
}
