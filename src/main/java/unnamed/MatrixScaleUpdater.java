/*
 * Singleton transform that sets a matrix to a uniform scale plus a translation inside a display
 * rect. When newScale exceeds lastScale, it uses newScale and centres the pivot horizontally.
 * Otherwise it keeps lastScale and centres the pivot vertically. In both cases the other axis is
 * anchored at the rect's left or top.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;

public class MatrixScaleUpdater extends MatrixTransformBase {

    public static final MatrixScaleUpdater instance = new MatrixScaleUpdater();

    private MatrixScaleUpdater() {
    }

    @Override
    public final void onTransform(Matrix matrix, Rect canvasDisplayRect, int preferWidth, int preferHeight, float pivotX, float pivotY, float lastScale, float newScale) {
        float offsetX;
        float offsetY;
        float finalScale;
        if (newScale > lastScale) {
            // Scale up: keep the pivot horizontally, clamped to the display rect.
            finalScale = newScale;
            float scaledWidth = preferWidth * finalScale;
            float dx = canvasDisplayRect.width() * 0.5f - pivotX * scaledWidth;
            dx = Math.min(dx, 0.0f);
            // The offset is clamped between width minus scaledWidth and 0. Example: width 1000,
            // preferWidth 500, scale 4 and pivotX 0.5 give scaledWidth 2000 and dx -500, which
            // lies within [-1000, 0] and is kept.
            dx = Math.max(dx, canvasDisplayRect.width() - scaledWidth);
            offsetX = dx + canvasDisplayRect.left;
            offsetY = canvasDisplayRect.top;
        } else {
            // Otherwise keep the pivot vertically, clamped to the display rect.
            finalScale = lastScale;
            offsetX = canvasDisplayRect.left;
            float scaledHeight = preferHeight * finalScale;
            float dy = canvasDisplayRect.height() * 0.5f - pivotY * scaledHeight;
            dy = Math.min(dy, 0.0f);
            dy = Math.max(dy, canvasDisplayRect.height() - scaledHeight);
            offsetY = dy + canvasDisplayRect.top;
        }

        matrix.setScale(finalScale, finalScale);
        // Adding 0.5 and then truncating rounds non-negative offsets to the nearest integer, but
        // moves negative ones toward zero; for example, -500 becomes -499.
        matrix.postTranslate((int) (offsetX + 0.5f), (int) (offsetY + 0.5f));
    }
}
