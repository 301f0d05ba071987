/*
 * Builds a new anti-aliased Paint for a background span on each call. Kind 0 gives a fill in the
 * span's background colour; any other kind gives a stroke with the configured width and colour.
 */
package unnamed;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;

public final class PaintFactory implements Function0 {
    public final byte kind;
    public final BackgroundSpan span;

    public PaintFactory(BackgroundSpan backgroundSpan, byte kind) {
        this.kind = kind;
        this.span = backgroundSpan;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Flag 1 is Paint.ANTI_ALIAS_FLAG, so edges are smoothed.
                Paint paint = new Paint(1);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(this.span.config2.getBackgroundColor());
                return paint;
            default:
                Paint paint2 = new Paint(1);
                paint2.setStyle(Paint.Style.STROKE);
                paint2.setStrokeWidth(this.span.config2.getStrokeWidth());
                paint2.setColor(this.span.config2.getStrokeColor());
                return paint2;
        }
    }
}
