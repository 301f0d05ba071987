/*
 * Draws a stretch of text with a vertical two-colour gradient that runs from the top of the font's
 * ascent to the bottom of its descent, without changing the text's width or line height. getSize
 * measures the text and copies the paint's own font metrics. draw rescales the span's single
 * unit-high gradient to the current paint before drawing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class GradientTextSpan extends ReplacementSpan {
    public final LinearGradient gradient;
    public final Matrix matrix;
    public int textWidth;

    public GradientTextSpan(int startColor, int endColor) {
        // The gradient spans y 0 to 1 so that draw can scale it to any font size; CLAMP keeps the
        // end colours outside that range.
        gradient = new LinearGradient(
                0, 0, 0, 1,
                startColor, endColor,
                Shader.TileMode.CLAMP
        );
        matrix = new Matrix();
    }

    @Override
    public void draw(
            @NonNull Canvas canvas,
            @NonNull CharSequence text,
            int start, int end,
            float x, int top, int y, int bottom,
            @NonNull Paint paint
    ) {
        float height = paint.descent() - paint.ascent();

        paint.setShader(gradient);
        matrix.setScale(1, height); // Stretch the unit-high gradient over the text height
        // For ascent -20 and descent 5 at baseline y 100, the height is 25 and the gradient covers
        // y 80 to 105.
        matrix.postTranslate(0, y + paint.ascent());
        gradient.setLocalMatrix(matrix);
        canvas.drawText(text, start, end, x, y, paint);
    }

    @Override
    public int getSize(
            @NonNull Paint paint,
            @NonNull CharSequence text,
            int start, int end,
            @Nullable Paint.FontMetricsInt fm
    ) {
        // The width is the measured text width truncated to an int; the font metrics below are
        // copied unchanged, so the line height matches plain text.
        textWidth = (int) paint.measureText(text, start, end);

        Paint.FontMetricsInt result = paint.getFontMetricsInt();

        if (fm != null) {
            fm.top = result.top;
            fm.ascent = result.ascent;
            fm.descent = result.descent;
            fm.bottom = result.bottom;
        }

        return textWidth;
    }
}
