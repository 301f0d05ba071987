/*
 * Span that draws a fixed string plus one trailing space in place of the characters it covers.
 * getSize reports the measured width of that padded string with the paint's own font metrics, and
 * draw paints it at the given x and baseline, so width and drawing use the same text.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import kotlin.math.MathKt;

public final class TrailingSpaceSpan extends ReplacementSpan {
    public final String text;

    public TrailingSpaceSpan(String text) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        // The space is added once here, so both measuring and drawing include it.
        this.text = text.concat(" ");
    }

    @Override
    public void draw(Canvas canvas,
                     CharSequence charSequence,
                     int start,
                     int end,
                     float x,
                     int bigTop,
                     int baseLine,
                     int bigBottom,
                     Paint paint) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "canvas");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paint, "paint");
        canvas.drawText(this.text, x, baseLine, paint);
    }

    @Override
    public int getSize(Paint paint,
                       CharSequence charSequence,
                       int start,
                       int end,
                       Paint.FontMetricsInt fontMetricsInt) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paint, "paint");
        // The metrics object may be null when only width is needed; when present it gets the
        // paint's ascent, descent, top and bottom so the line keeps the paint's height.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fontMetricsInt2 = paint.getFontMetricsInt();
            fontMetricsInt.ascent = fontMetricsInt2.ascent;
            fontMetricsInt.descent = fontMetricsInt2.descent;
            fontMetricsInt.top = fontMetricsInt2.top;
            fontMetricsInt.bottom = fontMetricsInt2.bottom;
        }
        // Rounds to the nearest pixel, so a measured 41.6 becomes 42.
        return MathKt.roundToInt(paint.measureText(this.text));
    }
}
