/*
 * Draws the record button: a pill-shaped outline that fills in proportion to recording progress,
 * and a centre square drawn with or without a growing, pulsing dot depending on a status from 1 to
 * 4. onSizeChanged builds the outline path and caches its length, setProgress stores a clamped
 * value, and onDraw draws that share of the path. setStatus starts the animators for each state.
 * Their update methods write dotRadius, pressRadius or the alpha of squarePaint and invalidate the
 * view, and onDraw reads those fields. Statuses 2 to 4 each cancel the other two states' animators
 * before starting their own, and status 1 and detach cancel all of them.
 */
package com.velvoto.crucio.view.dialogshow;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velvoto.crucio.R;
import com.umeng.umzid.pro.csy;
import com.umeng.umzid.pro.fpd;

/**
 * 录制按钮: 外圈显示录制进度, 中间按状态绘制方块和圆点
 */
public class DsCaptureRecordView extends View {
    private final float squareSize = fpd.a(16);
    private final float minDotSize = fpd.a(19);
    private final float maxDotSize = fpd.a(21);
    private final RectF progressRect = new RectF();
    private final RectF squareRect = new RectF();
    /**
     * The progress value that fills the whole outline. Larger inputs to setProgress are clamped to
     * it.
     */
    private final long maxProgress = csy.b;
    private Paint ringPaint;
    private Paint progressPaint;
    private Paint backgroundPaint;
    private Paint stopPaint;
    private Paint squarePaint;
    private Paint dotPaint;

    private int ringColor;
    private int progressColor;
    private int backgroundColor;
    private int squareColor;
    private int dotColor;
    private Path ringPath;
    private Path progressPath;
    private PathMeasure pathMeasure;

    /**
     * Starts at 1, so before any setStatus call onDraw draws only the square.
     */
    private int status = 1;
    private int viewWidth;
    private int viewHeight;
    private float centerX;
    private float centerY;

    private float strokeWidth;
    private float cornerRadius;
    private float pressRadius;
    private float pathLength;
    private long progress;
    private float dotRadius;
    /**
     * Milliseconds per unit of radius change, set so that growing the dot across the whole gap
     * from squareSize to maxDotSize always takes 800 ms.
     */
    private float progressScale;
    private AnimatorSet recordAnimator;
    private AnimatorSet stopAnimator;
    private ValueAnimator fadeAnimator;

    public DsCaptureRecordView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public DsCaptureRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public DsCaptureRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Attributes are read by their index in the styleable array, so these indices must
            // follow the declared order. Without attrs, the colours and the stroke width keep
            // their default of 0.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DsCaptureRecordView);
            ringColor = typedArray.getColor(2, Color.BLACK);
            progressColor = typedArray.getColor(1, Color.WHITE);
            squareColor = typedArray.getColor(4, Color.BLACK);
            dotColor = typedArray.getColor(3, Color.BLACK);
            backgroundColor = typedArray.getColor(0, Color.WHITE);
            strokeWidth = typedArray.getDimension(5, 5);
            typedArray.recycle();
        }
        progressScale = 800F / (maxDotSize - squareSize);
        initPaints();
    }

    private void initPaints() {
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(ringColor);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStyle(Paint.Style.STROKE);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        ringPath = new Path();
        progressPath = new Path();
        pathMeasure = new PathMeasure();

        // stopPaint and squarePaint share the square colour, but only squarePaint has its alpha
        // changed by the animators. Statuses 1 and 2 therefore always draw the square at its full
        // colour.
        stopPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        stopPaint.setColor(squareColor);

        squarePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        squarePaint.setColor(squareColor);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(dotColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        centerX = w / 2F;
        centerY = h / 2F;

        // Insetting by strokeWidth keeps the background inside the stroked outline. A corner
        // radius of half the inset height gives fully rounded ends.
        progressRect.set(0 + strokeWidth, 0 + strokeWidth, w - strokeWidth, h - strokeWidth);
        cornerRadius = progressRect.height() / 2;

        // 中间方块区域
        squareRect.set(
                centerX - squareSize,
                centerY - squareSize,
                centerX + squareSize,
                centerY + squareSize
        );

        ringPath.reset();
        // The outline starts just right of the top centre and runs clockwise. It goes along the
        // top, makes a 180-degree arc round the right end starting at 270 degrees, comes back
        // along the bottom and rounds the left end, so progress grows clockwise from the top.
        ringPath.moveTo(centerX + strokeWidth / 2F, strokeWidth / 2F);
        ringPath.lineTo(viewWidth - cornerRadius - strokeWidth, strokeWidth / 2F);
        ringPath.arcTo(
                new RectF(
                        viewWidth - cornerRadius - strokeWidth - (cornerRadius + strokeWidth / 2F),
                        strokeWidth / 2F,
                        viewWidth - strokeWidth / 2F,
                        viewHeight - strokeWidth / 2F
                ),
                270,
                180,
                false
        );
        ringPath.lineTo(cornerRadius + strokeWidth, viewHeight - strokeWidth / 2F);
        ringPath.arcTo(
                new RectF(
                        strokeWidth / 2F,
                        strokeWidth / 2F,
                        cornerRadius + strokeWidth + (cornerRadius + strokeWidth / 2F),
                        viewHeight - strokeWidth / 2F
                ),
                90,
                180,
                false
        );
        ringPath.close();

        // The length is cached here because it only changes with size, while onDraw scales it by
        // progress on every frame.
        pathMeasure.setPath(ringPath, true);
        pathLength = pathMeasure.getLength();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画背景
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, backgroundPaint);
        // 画轮廓
        canvas.drawPath(ringPath, ringPaint);
        // 画已录制的进度
        progressPath.reset();
        // For example, progress at half of maxProgress draws the first half of the outline, ending
        // near the bottom centre.
        float length = pathLength * progress / maxProgress;
        pathMeasure.getSegment(0, length, progressPath, true);
        canvas.drawPath(progressPath, progressPaint);

        switch (status) {
            case 1:
                // 只画方块
                canvas.drawRoundRect(squareRect, squareSize, squareSize, stopPaint);
                break;
            case 2:
                // 圆点+方块
                if (dotRadius > squareSize) {
                    // 当且仅当圆的半径大于正方形半径才显示中心点
                    canvas.drawCircle(centerX, centerY, dotRadius, dotPaint);
                }
                canvas.drawRoundRect(squareRect, squareSize, squareSize, stopPaint);
                break;
            case 3:
                // 圆点+淡出的方块
                if (dotRadius > squareSize) {
                    canvas.drawCircle(centerX, centerY, dotRadius, dotPaint);
                }
                canvas.drawRoundRect(squareRect, squareSize, squareSize, squarePaint);
                break;
            case 4:
                // 圆角变小的方块
                canvas.drawRoundRect(squareRect, pressRadius, pressRadius, squarePaint);
                break;
        }
    }

    private void onRadiusExpandUpdate(ValueAnimator valueAnimator) {
        dotRadius = (float) valueAnimator.getAnimatedValue();
        invalidate();
    }

    private void onRadiusPulseUpdate(ValueAnimator valueAnimator) {
        dotRadius = (float) valueAnimator.getAnimatedValue();
        invalidate();
    }

    private void onRadiusShrinkUpdate(ValueAnimator valueAnimator) {
        dotRadius = (float) valueAnimator.getAnimatedValue();
        invalidate();
    }

    private void onAlphaFadeUpdate(ValueAnimator valueAnimator) {
        // The animated value runs from 1 to 0.25, which gives alpha 255 down to 63, so the square
        // dims to about a quarter.
        int alpha = (int) ((float) valueAnimator.getAnimatedValue() * 0xFF);
        squarePaint.setAlpha(alpha);
        invalidate();
    }

    private void onSquareScaleUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        pressRadius = squareSize * value;
        // Integer division gives 0xFF / 4 = 63. As the value falls from 1 to 0.25, the alpha rises
        // from 63 to 252 while the corner radius shrinks to a quarter of squareSize.
        squarePaint.setAlpha((int) (0xFF / 4 / value));
        invalidate();
    }

    /**
     * Rejects negative values and clamps values above maxProgress. postInvalidate lets callers
     * report progress from a thread other than the UI thread.
     */
    public synchronized void setProgress(long progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("The progress of 0");
        }
        this.progress = progress > maxProgress ? maxProgress : progress;
        postInvalidate();
    }

    /**
     * Values other than 1 to 4 leave the status and the animators untouched.
     */
    public synchronized void setStatus(int status) {
        switch (status) {
            case 1:
                this.status = status;
                cancelAnimators();
                invalidate();
                break;
            // 中点收缩到方块大小, 然后方块淡出
            case 3:
                if (fadeAnimator != null) {
                    fadeAnimator.cancel();
                    fadeAnimator = null;
                }
                if (recordAnimator != null) {
                    recordAnimator.cancel();
                    recordAnimator = null;
                }

                // The shrink starts from the dot's current radius, so its duration is proportional
                // to the remaining gap. From maxDotSize it takes the full 800 ms.
                ValueAnimator shrinkAnim = ValueAnimator.ofFloat(dotRadius, squareSize);
                shrinkAnim.addUpdateListener(this::onRadiusShrinkUpdate);
                shrinkAnim.setDuration((long) (progressScale * (dotRadius - squareSize)));

                ValueAnimator shrinkFadeAnim = ValueAnimator.ofFloat(1, 0.25f);
                shrinkFadeAnim.addUpdateListener(this::onAlphaFadeUpdate);
                shrinkFadeAnim.setDuration(300);

                stopAnimator = new AnimatorSet();
                stopAnimator.playSequentially(shrinkAnim, shrinkFadeAnim);

                this.status = status;
                // The square starts opaque, and the second animator then fades it down.
                squarePaint.setAlpha(0xFF);
                stopAnimator.start();
                break;
            // 方块圆角变小, 同时变得不透明
            case 4:
                if (stopAnimator != null) {
                    stopAnimator.cancel();
                    stopAnimator = null;
                }
                if (recordAnimator != null) {
                    recordAnimator.cancel();
                    recordAnimator = null;
                }
                fadeAnimator = ValueAnimator.ofFloat(1, 0.25f);
                fadeAnimator.addUpdateListener(this::onSquareScaleUpdate);
                fadeAnimator.setDuration(300);

                this.status = status;
                // Matches the first value onSquareScaleUpdate produces (63), so the square does
                // not flash at full alpha before the animator runs.
                squarePaint.setAlpha(0xFF / 4);
                fadeAnimator.start();
                break;
            // 中点放大，然后点心跳
            case 2:
                if (stopAnimator != null) {
                    stopAnimator.cancel();
                    stopAnimator = null;
                }
                if (fadeAnimator != null) {
                    fadeAnimator.cancel();
                    fadeAnimator = null;
                }
                // 从方块大小放大到最大半径
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(squareSize, maxDotSize);
                valueAnimator.addUpdateListener(this::onRadiusExpandUpdate);
                // By the definition of progressScale, this always comes to 800 ms.
                valueAnimator.setDuration((long) (progressScale * (maxDotSize - squareSize)));
                // 点心跳，在最大和最小半径之间来回
                ValueAnimator expandAnim = ValueAnimator.ofFloat(maxDotSize, minDotSize);
                expandAnim.addUpdateListener(this::onRadiusPulseUpdate);
                // Each half-cycle moves at half the growth speed. REVERSE and INFINITE then swing
                // the dot between maxDotSize and minDotSize until another status cancels
                // recordAnimator.
                expandAnim.setDuration((long) (progressScale * 2 * (maxDotSize - minDotSize)));
                expandAnim.setRepeatMode(ValueAnimator.REVERSE);
                expandAnim.setRepeatCount(ValueAnimator.INFINITE);

                recordAnimator = new AnimatorSet();
                recordAnimator.playSequentially(valueAnimator, expandAnim);

                this.status = status;
                recordAnimator.start();
                break;
        }
    }

    /**
     * Used for status 1 and on detach, so no animator keeps invalidating a reset or detached view.
     */
    private void cancelAnimators() {
        if (recordAnimator != null) {
            recordAnimator.cancel();
            recordAnimator = null;
        }
        if (stopAnimator != null) {
            stopAnimator.cancel();
            stopAnimator = null;
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimators();
    }
}
