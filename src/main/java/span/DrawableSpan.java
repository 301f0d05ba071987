/*
 * Draws a Drawable inline in text as a replacement span, sized to the drawable's bounds plus
 * horizontal padding. getSize refreshes the cached width and height from the drawable's current
 * bounds. When font metrics are supplied, it stretches ascent, top, descent and bottom so the line
 * fits the drawable and its vertical padding. draw takes the paint's metrics, finds the drawable's
 * top with the same alignment rule, translates the canvas there, draws and translates back. The
 * drawable's bounds must be set before the span is measured, since width and height come only from
 * them.
 */
package span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.annotation.Nullable;

public class DrawableSpan extends ReplacementSpan {

  private static final int ALIGN_BOTTOM = 0;
  private static final int ALIGN_BASELINE = 1;
  private static final int ALIGN_CENTER = 2;

  public final Drawable drawable;
  /**
   * One of the three private ALIGN_ values; computeDrawableTop treats any other value as baseline
   * alignment.
   */
  public final int alignment;
  public final Rect padding;
  /**
   * Reused on every draw call instead of allocating new metrics.
   */
  public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
  public Rect bounds;
  public int width;
  public int height;

  public DrawableSpan(Drawable drawable) {
    this(drawable, ALIGN_BASELINE);
  }

  public DrawableSpan(Drawable drawable, int alignment) {
    this(drawable, alignment, new Rect());
  }

  /**
   * @param alignment {@link #ALIGN_BOTTOM}, {@link #ALIGN_BASELINE}, or {@link #ALIGN_CENTER}.
   * @param padding padding around the bounds of the {@link Drawable} for layout.
   */
  public DrawableSpan(Drawable drawable, int alignment, Rect padding) {
    this.drawable = drawable;
    this.alignment = alignment;
    this.padding = padding;
    updateBounds();
  }

  @Override
  public int getSize(Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fontMetricsInt) {
    // Bounds are read again on every measure, so a drawable whose bounds change is resized at the
    // next layout.
    updateBounds();

    if (fontMetricsInt == null) {
      // Without metrics only the width is reported, and the line height is left alone.
      return width;
    }

    return applyMetrics(fontMetricsInt);
  }

  /**
   * Example, baseline alignment, height 20, padding top 2 and bottom 3: computeDrawableTop gives
   * -23 and drawableBottom is -3; the top padding then moves the top to -25, so ascent and top
   * grow only if they are above -25.
   */
  public int applyMetrics(Paint.FontMetricsInt fontMetricsInt) {
    // Calculates the required area.
    int drawableTop = computeDrawableTop(fontMetricsInt.ascent, fontMetricsInt.descent);
    int drawableBottom = drawableTop + height;
    if (alignment == ALIGN_CENTER) {
      // Extends the area by both the top and the bottom padding.
      drawableTop -= padding.top;
      drawableBottom += padding.bottom;
    } else {
      // Extends the area by the top padding only.
      drawableTop -= padding.top;
    }

    // Applies the area into the metrics.
    expandMetrics(fontMetricsInt, drawableTop, drawableBottom);

    return width;
  }

  public void expandMetrics(Paint.FontMetricsInt fontMetricsInt, int drawableTop, int drawableBottom) {
    // Metrics are only ever enlarged; text taller than the drawable keeps its own line height.
    if (drawableTop < fontMetricsInt.ascent) {
      fontMetricsInt.ascent = drawableTop;
    }

    if (drawableTop < fontMetricsInt.top) {
      fontMetricsInt.top = drawableTop;
    }

    if (drawableBottom > fontMetricsInt.descent) {
      fontMetricsInt.descent = drawableBottom;
    }

    if (drawableBottom > fontMetricsInt.bottom) {
      fontMetricsInt.bottom = drawableBottom;
    }
  }

  @Override
  public void draw(
          Canvas canvas,
          CharSequence text,
          int start,
          int end,
          float x,
          int top,
          int y,
          int bottom,
          Paint paint) {
    // Uses the paint's ascent and descent, the same values getSize worked from, so drawing lands
    // where the space was reserved.
    paint.getFontMetricsInt(fontMetrics);
    int baseline = computeBaseline(y, fontMetrics.ascent, fontMetrics.descent, top, bottom);

    // Draws the drawable.
    float drawableX = x + padding.left;
    // The drawable is drawn at its own bounds relative to this point; translating back afterward
    // leaves the canvas as it was for the rest of the text.
    canvas.translate(drawableX, baseline);
    drawable.draw(canvas);
    canvas.translate(-drawableX, -baseline);
  }

  public void updateBounds() {
    bounds = drawable.getBounds();
    // Only horizontal padding counts toward the width; vertical padding enters the font metrics in
    // applyMetrics instead.
    this.width = bounds.width() + padding.left + padding.right;
    this.height = bounds.height();
  }

  /** Returns the y position of the drawable's top for the given baseline. */
  public int computeBaseline(
          int y,
          int fontAscent,
          int fontDescent,
          int fontTop,
          int fontBottom) {
    // Adds the top offset from computeDrawableTop, which is relative to the baseline, to the
    // line's baseline y.
    int drawableY = y + computeDrawableTop(fontAscent, fontDescent);
    return drawableY;
  }

  public int computeDrawableTop(int fontAscent, int fontDescent) {
    switch (alignment) {
      case ALIGN_BOTTOM:
        // The drawable's bottom plus its bottom padding sits on the font descent.
        return fontDescent - height - padding.bottom;
      case ALIGN_CENTER:
        // Centers the drawable with its padding between ascent and descent.
        int areaHeight = fontDescent - fontAscent + padding.top + padding.bottom;
        // Example: ascent -30, descent 10, no padding, height 20 gives areaHeight 40 and a top of
        // -30 + 10 = -20, so the drawable spans -20 to 0; the division drops any odd pixel.
        return fontAscent + (areaHeight - height) / 2 - padding.bottom;
      case ALIGN_BASELINE:
      default:
        return -height - padding.bottom;
    }
  }
}
