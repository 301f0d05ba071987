/*
 * Draws a filled triangle that fills the view's padded area and points left, up, right or down.
 * init creates the paint, path and bounds and reads the color and orientation from XML attributes.
 * onSizeChanged sets the bounds to the view size minus padding, and onDraw rebuilds the path from
 * those bounds on every draw. setColor and setOrientation change this state and call invalidate,
 * so the next draw picks it up.
 */
package li.etc.skywidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 三角形 View
 */
public class TriangleView extends View {

    /**
     * Orientation codes that onDraw switches on and that tri_orientation supplies; any other value
     * draws the same as LEFT.
     */
    private static final int LEFT = 0;
    private static final int TOP = 1;
    private static final int RIGHT = 2;
    private static final int BOTTOM = 3;

    /**
     * Created once in init and reused on every draw, so onDraw allocates nothing.
     */
    public Paint paint;
    public Path path;
    /**
     * The padded drawing area. It holds all zeros until onSizeChanged runs, so a draw before that
     * yields a degenerate triangle at the origin.
     */
    public Rect bounds;

    public int orientation = LEFT;

    public TriangleView(Context context) {
        super(context);
        // Without an AttributeSet, init keeps the defaults of black and LEFT.
        init(context, null);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        int color = Color.BLACK;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        bounds = new Rect();
        if (attrs != null) {
            // Attributes missing from the XML fall back to black and LEFT through the defaults
            // passed to getColor and getInt.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TriangleView);
            color = ta.getColor(R.styleable.TriangleView_tri_color, Color.BLACK);
            orientation = ta.getInt(R.styleable.TriangleView_tri_orientation, LEFT);
            // recycle hands the TypedArray back for reuse, so every read has to happen before this
            // line.
            ta.recycle();
        }
        paint.setColor(color);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // reset drops the previous draw's contour; without it each frame would append another
        // triangle to the same path.
        path.reset();
        switch (orientation) {
            case RIGHT:
                // The apex is at the middle of the right edge and the base runs along the left
                // edge; for example, bounds 0,0,20,10 give the points (20,5), (0,10) and (0,0).
                path.moveTo(bounds.right, bounds.exactCenterY());
                path.lineTo(bounds.left, bounds.bottom);
                path.lineTo(bounds.left, bounds.top);
                break;
            case TOP:
                // The apex is at the top centre and the base runs along the bottom edge.
                path.moveTo(bounds.exactCenterX(), bounds.top);
                path.lineTo(bounds.right, bounds.bottom);
                path.lineTo(bounds.left, bounds.bottom);
                break;
            case BOTTOM:
                // The apex is at the bottom centre and the base runs along the top edge.
                path.moveTo(bounds.exactCenterX(), bounds.bottom);
                path.lineTo(bounds.left, bounds.top);
                path.lineTo(bounds.right, bounds.top);
                break;
            case LEFT:
            default:
                // Unknown orientations are drawn pointing left
                path.moveTo(bounds.left, bounds.exactCenterY());
                path.lineTo(bounds.right, bounds.top);
                path.lineTo(bounds.right, bounds.bottom);
                break;
        }
        // close adds the third side back to the start point, and the paint's default fill style
        // fills the triangle.
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds are the size inset by padding; for example, w=40 and h=20 with padding 4 on every
        // side give left 4, top 4, right 36 and bottom 16.
        bounds.left = getPaddingLeft();
        bounds.top = getPaddingTop();
        bounds.right = w - getPaddingRight();
        bounds.bottom = h - getPaddingBottom();
    }

    public void setColor(int color) {
        // invalidate schedules a redraw so the new color appears without waiting for another
        // change.
        paint.setColor(color);
        invalidate();
    }

    public void setOrientation(int orientation) {
        // No range check is made, so any value outside 0 to 3 draws as LEFT.
        this.orientation = orientation;
        invalidate();
    }
}
