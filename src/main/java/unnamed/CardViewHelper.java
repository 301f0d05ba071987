/*
 * Gives a host view clipping to a rounded rectangle, an optional stroke drawn inside its edge and
 * a ripple background, all read from the CardViewLayout styled attributes. The constructor
 * installs an outline provider that reads the radius field each time the outline is queried, so a
 * radius change only needs invalidateOutline to reach the clip. The host calls readAttributes
 * first, then updateBounds when its size changes and drawStroke while drawing. Each stroke step
 * does nothing while strokeWidth is zero or less.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import li.etc.skywidget.cardlayout.R;

public final class CardViewHelper {
    public final Paint strokePaint;
    /**
     * Rectangle for the stroke, inset by half the stroke width. It is only filled in when
     * strokeWidth is above zero.
     */
    public final RectF bounds;
    public final View view;
    public Drawable background;
    public float strokeWidth;
    public float aspectRatio;
    public int strokeColor;
    public float radius;

    public CardViewHelper(View view) {
        this.view = view;
        bounds = new RectF();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads radius at query time. With setClipToOutline enabled above, the view's
                // content is clipped to this rounded rectangle.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    public void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.CardViewLayout, 0, 0);
        radius = attributeArray.getDimension(R.styleable.CardViewLayout_cv_card_radius, 0);
        strokeWidth = attributeArray.getDimension(R.styleable.CardViewLayout_cv_card_stroke_width, 0);
        strokeColor = attributeArray.getColor(R.styleable.CardViewLayout_cv_card_stroke_color, 0);
        aspectRatio = attributeArray.getFloat(R.styleable.CardViewLayout_sky_aspect_ratio, 0);
        int backgroundColor = attributeArray.getColor(R.styleable.CardViewLayout_cv_background_color, 0);
        int activatedColor = attributeArray.getColor(R.styleable.CardViewLayout_cv_background_color_pressed, 0);
        // Every attribute value has already been copied out, because the TypedArray must not be
        // read after recycle.
        attributeArray.recycle();

        background = RippleDrawables.createRippleFromColor(backgroundColor, activatedColor);

        // A ViewGroup skips its own drawing by default, and a stroke needs a draw pass, so drawing
        // is turned on in either case.
        if (view instanceof ViewGroup || strokeWidth > 0) {
            view.setWillNotDraw(false);
        }

        // Sets up the paint with the colour from the attribute. If there is no stroke width, the
        // paint is left as it is.
        applyStrokeColor(strokeColor);
    }

    public void setRadius(float radius) {
        if (this.radius == radius) {
            return;
        }

        this.radius = radius;
        view.invalidateOutline();
        // The clip depends only on the outline. A full redraw is needed only when there is a
        // visible stroke, because the stroke uses the radius.
        if (strokeWidth > 0) {
            view.invalidate();
        }

    }

    public void updateBounds(int width, int height) {
        if (strokeWidth > 0) {
            bounds.set(0, 0, width, height);
            // Example: a 100 x 50 view with stroke 4 gives bounds from 2,2 to 98,48. The 4-pixel
            // line, centred on those bounds, stays within 0..100 and 0..50.
            bounds.inset(strokeWidth / 2, strokeWidth / 2);
        }
    }

    public void drawStroke(Canvas canvas) {
        if (strokeWidth > 0) {
            // The corner radius is cut by half the stroke to match the inset bounds. For example,
            // radius 10 with stroke 4 draws with radius 8.
            canvas.drawRoundRect(bounds, radius - strokeWidth / 2, radius - strokeWidth / 2, strokePaint);
        }
    }

    public void applyBackground(boolean enabled) {
        // When background is null, the view's background is replaced only if enabled is true.
        // Otherwise the existing one is kept.
        if (background != null || enabled) {
            view.setBackground(background);
        }
    }

    public void applyStrokeColor(int color) {
        if (strokeWidth > 0) {
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(color);
        }
    }
}
