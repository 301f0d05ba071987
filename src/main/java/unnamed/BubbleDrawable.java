/*
 * Draws a filled white bubble shape. Its path is rebuilt on every bounds change and replayed as is
 * in draw. Alpha and color filter go to the shared paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class BubbleDrawable extends Drawable {
    /**
     * Radius of the rounded top-right corner, converted from 10 dp.
     */
    public final float cornerRadius = DimenUtils.dpToPx(10.0f);
    public final Paint paint;
    public final Path path;

    public BubbleDrawable() {
        Paint paint = new Paint(1);
        paint.setColor(-1);
        paint.setStyle(Paint.Style.FILL);
        this.paint = paint;
        this.path = new Path();
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, because the shape leaves parts of its bounds uncovered.
        return -3;
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        float width = rect.width();
        float height = rect.height();
        float halfHeight = height / 2;
        Path path = this.path;
        path.reset();
        path.moveTo(halfHeight, height);
        // Left end is a half circle whose diameter is the height. Example: 200x40 bounds give an
        // arc over x 0..40, then a straight top edge to x=180 and a curve into (200,
        // cornerRadius).
        path.arcTo(0.0f, 0.0f, height, height, 90.0f, 180.0f, false);
        path.lineTo(width - halfHeight, 0.0f);
        path.quadTo(width, 0.0f, width, this.cornerRadius);
        path.lineTo(width, height - halfHeight);
        // Quarter arc from the right edge's midpoint down to the bottom; close then draws the
        // straight bottom edge back to the start.
        path.arcTo(width - height, 0.0f, width, height, 0.0f, 90.0f, false);
        path.close();
    }

    @Override
    public final void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }
}
