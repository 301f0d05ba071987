/*
 * Draws one filled circle whose lowest point touches the bottom edge of the view, so a shallow
 * view shows only a curved slice of it. Size changes recompute the radius from the width and two
 * styled attributes.
 */
package com.velvoto.crucio.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.velvoto.crucio.R;

public class PerfectArcView extends View {
    public final Paint paint;
    public float centerX;
    public float centerY;
    public float radius;

    public final float ratio;
    public final int inset;

    public PerfectArcView(Context context) {
        this(context, null);
    }

    public PerfectArcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PerfectArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The attributes are read by position: index 2 is the ratio (default 0), index 1 is the
        // inset (default 0) and index 0 is the fill color (default black).
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PerfectArcView);
        ratio = a.getFloat(2, 0f);
        inset = a.getDimensionPixelSize(1, 0);
        int solidColor = a.getColor(0, Color.BLACK);
        a.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(solidColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For w=100, ratio=0.5 and inset=10, the radius is 200-10-50=140; with defaults, it is 2w.
        float radius = 2 * w - inset - ratio * w;
        // A zero or negative result is clamped to 1 so that a circle is still drawn.
        if (radius <= 0) {
            radius = 1;
        }
        this.radius = radius;
        this.centerX = w / 2f;
        // Placing the center one radius above the bottom edge puts the bottom of the circle
        // exactly on that edge.
        this.centerY = h - radius;
    }
}
