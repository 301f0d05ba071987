/*
 * A shared singleton transform that scales the matrix by the given factors and then moves it to
 * the bounds' top-left corner; the focus point and intrinsic size play no part.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;

public class ScaleMatrixTransform extends MatrixTransformBase {
    public static final ScaleMatrixTransform INSTANCE = new ScaleMatrixTransform();

    private ScaleMatrixTransform() {
    }

    @Override
    public final void onTransform(Matrix matrix, Rect bounds, int intrinsicWidth, int intrinsicHeight, float focusX, float focusY, float scaleX, float scaleY) {
        // Bounds are ints, so adding 0.5 and truncating returns left itself for zero or more.
        // Truncation toward zero turns a negative left such as -3 into -2.
        float translateX = (int) (bounds.left + 0.5f);
        float translateY = (int) (bounds.top + 0.5f);
        // Because setScale comes before postTranslate, points are scaled first and then shifted,
        // so the offset itself is not scaled.
        matrix.setScale(scaleX, scaleY);
        matrix.postTranslate(translateX, translateY);
    }
}
