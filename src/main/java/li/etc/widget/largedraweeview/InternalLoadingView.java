/*
 * Draws a spinner of twelve round-capped spokes with rising opacity, centered inside the view's
 * padding, and turns it in 30 degree steps. A ValueAnimator writes the current step into frame and
 * calls invalidate, and onDraw turns the whole spoke ring by that step. The animator is created
 * when the view is attached to a window or its window becomes visible. It is cancelled and
 * discarded on detach or when the window is hidden.
 */
package li.etc.widget.largedraweeview;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class InternalLoadingView extends View {

    /**
     * The current step, written by the update listener and read by onDraw to choose the rotation.
     */
    private int frame = 0;

    private int color;
    private int size;

    private Paint paint;

    private ValueAnimator animator;

    public InternalLoadingView(Context context) {
        super(context);
        init(context);
    }

    public InternalLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InternalLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InternalLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // The default spinner side is 24 dp converted to pixels for this display, for example 48
        // px at density 2.
        size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, context.getResources().getDisplayMetrics());
        color = 0xFFCCCCCC;

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    public void setSize(int size) {
        this.size = size;
        // Only a layout is requested, since the measured size depends on size; setColor above
        // needs just a redraw.
        requestLayout();
    }

    private ValueAnimator.AnimatorUpdateListener updateListener = (animator) -> {
        frame = (int) animator.getAnimatedValue();
        invalidate();
    };

    private void startAnimation() {
        if (animator == null) {
            // Values 0 to 11 give 12 frames of 30 degrees each, so one turn takes 600 ms; 12 is
            // reached only at cycle end and draws like 0. The
            // rotation jumps between spokes instead of turning smoothly.
            animator = ValueAnimator.ofInt(0, 12);
            animator.addUpdateListener(updateListener);
            animator.setDuration(600);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        } else {
            // Avoids restarting an animator that is already running when attach and visibility
            // callbacks both fire.
            if (!animator.isStarted()) {
                animator.start();
            }
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.removeUpdateListener(updateListener);
            animator.removeAllUpdateListeners();
            animator.cancel();
            // Dropping the reference makes the next startAnimation build a fresh animator with the
            // listener attached again.
            animator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Exact specs are honored; any other mode uses size plus padding and ignores an AT_MOST
        // limit. For example, 48 px with 4 px padding on each side measures 56 px.
        setMeasuredDimension(
                (MeasureSpec.EXACTLY == MeasureSpec.getMode(widthMeasureSpec)) ? MeasureSpec.getSize(widthMeasureSpec) : size + getPaddingLeft() + getPaddingRight(),
                (MeasureSpec.EXACTLY == MeasureSpec.getMode(heightMeasureSpec)) ? MeasureSpec.getSize(heightMeasureSpec) : size + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Centers the size-by-size square in the padded area, for example a 100 px width with a 48
        // px size and no padding gives a 26 px offset.
        canvas.translate((int) ((availableWidth - size) / 2f + getPaddingLeft()), (int) ((availableHeight - size) / 2f + getPaddingTop()));

        int degree = frame * 30;
        // With size 48, spokes are 4 px wide and 8 px long.
        int strokeWidth = size / 12;
        int height = size / 6;
        paint.setStrokeWidth(strokeWidth);

        canvas.rotate(degree, size / 2, size / 2);
        canvas.translate(size / 2, size / 2);

        // Rotations accumulate, so the twelve 30 degree turns complete a circle. Alpha climbs from
        // 21 to 255 across the spokes, so the brightest spoke's position shifts with frame.
        for (int i = 0; i < 12; i++) {
            canvas.rotate(30);
            paint.setAlpha((int) (255f * (i + 1) / 12));
            // Moving to the edge minus half the stroke width keeps the round cap of each spoke
            // inside the square. The translate after drawing returns to the center before the next
            // rotation.
            canvas.translate(0, -size / 2 + strokeWidth / 2);
            canvas.drawLine(0, 0, 0, height, paint);
            canvas.translate(0, size / 2 - strokeWidth / 2);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }
}
