package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;

/**
 * Base for matrix transforms that receive the scale from the view bounds to the content size,
 * computed once per call.
 */
public abstract class MatrixTransformBase implements ImageMatrixTransform {
    public abstract void onTransform(final Matrix now, final Rect bounds, final int width, final int height, float left, float top, float scaleX, float scaleY);

    @Override
    public final Matrix transform(Matrix now, Rect bounds, int width, int height, float left, float top) {
        // Float division keeps fractional scales, e.g. bounds 300 wide over content 200 gives
        // scaleX 1.5. A zero width or height yields an infinite or NaN scale.
        onTransform(now, bounds, width, height, left, top, (float) bounds.width() / width, (float) bounds.height() / height);
        // The same matrix passed in is returned after onTransform has changed it in place.
        return now;
    }
}
