/*
 * A loading spinner drawn as 12 round-capped strokes around a circle, each more opaque than the
 * last. An infinite linear ValueAnimator steps a frame index from 0 to 11 every 600 ms, and each
 * frame rotates the wheel a further 30 degrees. The animator is built on attach or when the view
 * becomes visible. It is cancelled and discarded on detach or when hidden, so the next start
 * builds a new one. Size, 4dp by default, and color come from XML attributes or the setters.
 */
package li.etc.mediapicker.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import li.etc.mediapicker.R;

@SuppressWarnings("unused")
public class SpLoadingView extends View {

    /**
     * 360 / LINE_COUNT gives the 30-degree step between strokes, which matches the hard-coded
     * frame * 30 in onDraw.
     */
    private static final int LINE_COUNT = 12;
    private static final int FRAME_COUNT = 12;

    private ValueAnimator animator;
    private Paint paint;
    private int frame = 0;
    private int size;
    private int color;

    public SpLoadingView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public SpLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SpLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public SpLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        color = Color.WHITE;

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SpLoadingView);
            size = array.getDimensionPixelSize(R.styleable.SpLoadingView_loading_view_size, size);
            color = array.getInt(R.styleable.SpLoadingView_android_color, color);
            array.recycle();
        }
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        paint.setColor(this.color = color);
        invalidate();
    }

    public void setSize(int size) {
        this.size = size;
        requestLayout();
    }

    /**
     * Held in a field so the same instance can be passed to removeUpdateListener.
     */
    private ValueAnimator.AnimatorUpdateListener updateListener = animation -> onAnimationUpdate(animation);

    private void onAnimationUpdate(ValueAnimator animation) {
        // The cast to int holds because the animator is created with ofInt.
        frame = (int) animation.getAnimatedValue();
        invalidate();
    }

    private void startAnimation() {
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, FRAME_COUNT - 1);
            animator.addUpdateListener(updateListener);
            animator.setDuration(600);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        } else {
            // Attach and visibility callbacks can both arrive, so a running animator is not
            // restarted.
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
            // Dropping the reference makes the next startAnimation build and configure a new
            // animator.
            animator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An EXACTLY spec uses the given size; any other mode uses size plus padding, for example
        // 4dp at density 2 gives 8 px with no padding.
        int width = MeasureSpec.EXACTLY == MeasureSpec.getMode(widthMeasureSpec)
                ? MeasureSpec.getSize(widthMeasureSpec)
                : size + getPaddingLeft() + getPaddingRight();

        int height = MeasureSpec.EXACTLY == MeasureSpec.getMode(heightMeasureSpec)
                ? MeasureSpec.getSize(heightMeasureSpec)
                : size + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        // Centers the size-by-size wheel inside the padded area.
        canvas.translate(
                (int) (getPaddingLeft() + ((contentWidth - size) / 2f)),
                (int) (getPaddingTop() + ((contentHeight - size) / 2f))
        );

        int rotate = frame * 30;  // 每帧角度
        int animSize = size;  // 动画尺寸
        // Integer division: size 48 gives stroke 4 and length 8, and sizes below 12 px give stroke
        // width 0, which Paint draws as a hairline.
        int strokeWidth = animSize / LINE_COUNT;
        int lineLength = animSize / 6;

        paint.setStrokeWidth(strokeWidth);

        // 画布移动到中心
        canvas.rotate(rotate, animSize / 2f, animSize / 2f);
        canvas.translate(animSize / 2f, animSize / 2f);

        // Rotations add up across iterations while each translate is undone, so stroke ix sits at
        // (ix+1)*30 degrees; alpha rises from 21 for ix 0 to 255 for ix 11.
        for (int ix = 0; ix < LINE_COUNT; ix++) {
            // 画布旋转 30度
            canvas.rotate(360 / LINE_COUNT);
            // 透明度梯度
            paint.setAlpha((int) ((ix + 1) * 255f / LINE_COUNT));
            // 画布偏移到上边缘，线条绘制完成后，画布再返回下边缘
            canvas.translate(0, -animSize / 2f + strokeWidth / 2f);
            // 画线
            canvas.drawLine(0, 0, 0, lineLength, paint);
            // 画布返回下边缘
            canvas.translate(0, animSize / 2f - strokeWidth / 2f);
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
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This also fires when an ancestor's visibility changes; INVISIBLE and GONE both stop the
        // animation.
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }
}
