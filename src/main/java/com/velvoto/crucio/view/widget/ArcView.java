/*
 * Paints one solid block in a single fill color, with its bottom edge bulging into a half-oval.
 * Each size change rebuilds both shapes, and onDraw paints them with the same paint.
 */
package com.velvoto.crucio.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velvoto.crucio.R;

public class ArcView extends View {
    private Paint paint;
    private RectF rect;
    private final RectF arcRect;
    private Path path;
    private int arcHeight;

    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ArcView);
        // Attribute index 0 is the arc height and index 1 is the color. A height of 0 leaves a
        // full-height rectangle and no visible arc.
        arcHeight = ta.getDimensionPixelSize(0, 0);
        int color = ta.getColor(1, 0xFFE05048);
        ta.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        rect = new RectF();
        arcRect = new RectF();

        path = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        rect.set(0, 0, w, h - arcHeight);
        // The oval is 2 * arcHeight tall and ends at the bottom, so its lower half fills the last
        // arcHeight pixels. For h = 100 and arcHeight = 20, rect covers y 0..80 and the oval
        // covers 60..100.
        arcRect.set(0, h - arcHeight * 2, w, h);

        path.reset();
        path.moveTo(0, h - arcHeight);
        // A 180-degree sweep from angle 0 runs clockwise from the right end, through the bottom,
        // to the left end. close then seals the shape along y = h - arcHeight.
        path.arcTo(arcRect, 0, 180);
        path.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRect(rect, paint);
        canvas.drawPath(path, paint);
    }
}
