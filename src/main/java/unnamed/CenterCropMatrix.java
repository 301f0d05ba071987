/*
 * Builds a uniform scale-and-translate matrix for drawing a w-wide image into rect, using scaleY
 * for both axes while scaleX, rw and rh go unused.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;

/**
 * Scales uniformly, centres horizontally and aligns to the top of the rect.
 */
public class CenterCropMatrix extends MatrixTransformBase {
    public static final int ID;

    static {
        ID = 0;
        new CenterCropMatrix();
    }

    private CenterCropMatrix() {
    }

    @Override
    public final void onTransform(Matrix matrix, Rect rect, int w, int h, float rw, float rh, float scaleX, float scaleY) {
        final float scale;
        final float postX;
        final float postY;
        scale = scaleY;
        postX = rect.left + (rect.width() - w * scale) * 0.5f;
        postY = rect.top;
        matrix.setScale(scale, scale);
        // Adding 0.5 before the int cast rounds non-negative offsets to the nearest pixel: rect
        // width 200, w 100 and scale 1.5 give (200 - 150) * 0.5 = 25.
        matrix.postTranslate((int) (postX + 0.5f), (int) (postY + 0.5f));
    }
}
