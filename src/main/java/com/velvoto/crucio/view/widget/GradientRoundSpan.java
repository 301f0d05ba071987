/*
 * Draws a text span over a rounded rectangle filled with a horizontal two-colour gradient, and
 * adds horizontal padding around the text. measureWidth pads the width and stores it through
 * setWidth, and draw reads it back through getWidth for both the box and the gradient stretch, so
 * measureWidth must run before draw. GradientSpanConfig holds the colours, corner radius and
 * padding, and its nested builder fills one config instance.
 */
package com.velvoto.crucio.view.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import span.StyledTextSpan;

public class GradientRoundSpan extends StyledTextSpan {
    public final Paint paint;
    public final GradientSpanConfig config;
    /**
     * The gradient is built once over a unit length from x 0 to 1 with CLAMP, so draw only
     * rescales it to the span width. The colours are read from the config here, so changing them
     * on the config later does not recolour the span.
     */
    public final Shader gradient;
    public final RectF rect = new RectF();
    public final Matrix matrix = new Matrix();

    public GradientRoundSpan(StyledTextSpan.TextStyle textConfig, GradientSpanConfig GradientSpanConfig) {
        super(textConfig);
        config = GradientSpanConfig;

        gradient = new LinearGradient(0, 0, 1, 0,
                GradientSpanConfig.getStartColor(config), GradientSpanConfig.getEndColor(config), Shader.TileMode.CLAMP);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(gradient);
    }

    @Override
    public int measureWidth(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        int width = super.measureWidth(paint, text, start, end, fm);
        // Padding is added on both sides, e.g. a text width of 40 with padding 8 gives 56. Padding
        // and radius are read from the config on every call, unlike the colours.
        setWidth(width + GradientSpanConfig.getHorizontalPadding(config) * 2);
        return getWidth();
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // The vertical bounds are the baseline y plus the text paint's ascent (which is negative)
        // and descent, so the box fits the font rather than the full line from top to bottom.
        rect.set(
                x,
                y + paint.ascent(),
                x + getWidth(),
                y + paint.descent()
        );

        int centerY = (bottom + top) / 2;

        // This stretches the unit gradient to 80% of the span width, starting at x. For example,
        // with x 10 and width 100 the gradient runs from 10 to 90, and the end colour is clamped
        // from there to 110. The vertical translation has no effect on a horizontal gradient.
        matrix.setScale(getWidth() * 0.8f, 1f);
        matrix.postTranslate(x, centerY);
        gradient.setLocalMatrix(matrix);

        // The fill uses this span's own paint, and the text is drawn afterwards with the passed-in
        // paint, so it sits above the fill.
        canvas.drawRoundRect(rect, GradientSpanConfig.getRadius(config), GradientSpanConfig.getRadius(config), this.paint);

        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
    }

    public static class GradientSpanConfig {
        public int startColor;
        public int endColor;
        public int radius;
        public int horizontalPadding;

        public static int getStartColor(GradientSpanConfig config) {
            return config.startColor;
        }

        public static int getEndColor(GradientSpanConfig config) {
            return config.endColor;
        }

        public static int getRadius(GradientSpanConfig config) {
            return config.radius;
        }

        public static int getHorizontalPadding(GradientSpanConfig config) {
            return config.horizontalPadding;
        }

        public static void setStartColor(GradientSpanConfig config, int startColor) {
            config.startColor = startColor;
        }

        public static void setEndColor(GradientSpanConfig config, int endColor) {
            config.endColor = endColor;
        }

        public static void setRadius(GradientSpanConfig config, int radius) {
            config.radius = radius;
        }

        public static void setHorizontalPadding(GradientSpanConfig config, int horizontalPadding) {
            config.horizontalPadding = horizontalPadding;
        }

        /**
         * The setters all write into the single config held here, and build returns that same
         * instance. Builder calls made after build therefore still change a config that was
         * already handed out.
         */
        public static class GradientSpanConfigBuilder {
            public final GradientSpanConfig config = new GradientSpanConfig();

            public GradientSpanConfigBuilder startColor(@ColorInt int startColor) {
                setStartColor(config, startColor);
                return this;
            }

            public GradientSpanConfigBuilder endColor(@ColorInt int endColor) {
                setEndColor(config, endColor);
                return this;
            }

            public GradientSpanConfigBuilder radius(int radius) {
                setRadius(config, radius);
                return this;
            }

            public GradientSpanConfigBuilder horizontalPadding(int horizontalPadding) {
                setHorizontalPadding(config, horizontalPadding);
                return this;
            }

            public GradientSpanConfig build() {
                return config;
            }
        }
    }
}
