/*
 * Builds a transform matrix that scales content uniformly by the smaller of two scale factors. It
 * places the content at the left edge and the bottom of a bounding rectangle, and one shared
 * instance is exposed through INSTANCE.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;

public class FitCenterMatrixMapper extends MatrixTransformBase {


    public static final FitCenterMatrixMapper INSTANCE = new FitCenterMatrixMapper();

    private FitCenterMatrixMapper() {
    }

    @Override
    public final void onTransform(
            final Matrix matrix,
            final Rect boundingRect,
            final int width,
            final int height,
            final float posX,
            final float posY,
            final float scaleX,
            final float scaleY) {
        final float scaleValue = Math.min(scaleX, scaleY);
        final float translateX = boundingRect.left;
        final float top = boundingRect.top;
        // Aligns the scaled content's bottom with the rectangle's bottom: with top 0, rect height
        // 100, height 50 and scale 1.5, translateY is 100 - 75 = 25.
        final float translateY = boundingRect.height() - height * scaleValue + top;
        matrix.setScale(scaleValue, scaleValue);
        // Adding 0.5 before the int cast rounds non-negative offsets to the nearest whole pixel.
        matrix.postTranslate((int) (translateX + 0.5f), (int) (translateY + 0.5f));
    }
}
