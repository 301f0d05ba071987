/*
 * Singleton matrix transform that scales uniformly and places the result at the rect's top-left
 * corner.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;

public class TopLeftScaleStrategy extends MatrixTransformBase {
    public static final TopLeftScaleStrategy INSTANCE = new TopLeftScaleStrategy();

    private TopLeftScaleStrategy() {
    }

    @Override
    public final void onTransform(Matrix matrix, Rect rect, int width, int height, float left, float top, float scaleX, float scaleY) {
        // Taking the smaller factor keeps the aspect ratio and fits both axes; for example, scaleX
        // 2 and scaleY 1.5 give 1.5.
        float scale = Math.min(scaleX, scaleY);
        int dx = (int) (rect.left + 0.5f);
        int dy = (int) (rect.top + 0.5f);
        matrix.setScale(scale, scale);
        // postTranslate applies after the scale, so the offset stays in unscaled pixels.
        matrix.postTranslate(dx, dy);
    }
}
