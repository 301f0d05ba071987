/*
 * Draws a row of segments separated by a 4 dp gap. Segments before currentIndex are fully filled,
 * the current one is filled to progress over a background, and the rest show the background only.
 * Widths are equal, or proportional to the weights in segments when totalWeight is positive. reset
 * sets the segment count and index; setProgress and setProgressAnimated move the fill, animating
 * only forward moves within the same segment.
 */
package com.velvoto.crucio.view.widget.video;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import li.etc.skycommons.view.DimenUtils;

public class VideoProgressBar extends View {
    @FloatRange(from = 0, to = 1)
    public float progress;
    public List<Long> segments;
    //当前分段
    public int currentIndex;
    //进度分段总数量
    public int segmentCount;
    //等份间隔
    public final int segmentGap;
    //为0时各分段等宽
    public long totalWeight;
    /**
     * Held while drawWeightedSegments reads segments, so a writer that takes the same lock can't
     * change the list mid-pass.
     */
    public final Object lock = new Object();
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF segmentRect = new RectF();
    public final RectF progressRect = new RectF();
    @Nullable
    public ValueAnimator progressAnimator;

    public VideoProgressBar(Context context) {
        super(context);

        segmentGap = DimenUtils.dpToPx(4f);
        init(context);
    }

    public VideoProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        segmentGap = DimenUtils.dpToPx(4f);
        init(context);
    }

    public VideoProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        segmentGap = DimenUtils.dpToPx(4f);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VideoProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        segmentGap = DimenUtils.dpToPx(4f);
        init(context);
    }

    public final void init(Context context) {
        segments = Collections.synchronizedList(new ArrayList<>());

        backgroundPaint.setColor(0x33000000);

        // In the layout editor this shows a sample bar of 10 segments with index 5 half filled.
        if (isInEditMode()) {
            //第6份
            reset(10, 5);
            setProgress(0.5f, 5);
        }
    }

    /**
     * Clears the weights, so drawing falls back to equal widths. currentIndex is set before
     * setProgress, so that call sees no index change. It then sets progress to 0 without
     * animating, since 0 is not above a non-negative progress, and invalidates when attached.
     */
    public void reset(int totalCount, int currentIndex) {
        segments.clear();
        totalWeight = 0;
        this.segmentCount = totalCount;
        this.currentIndex = currentIndex;

        setProgress(0, currentIndex);

        if (ViewCompat.isAttachedToWindow(this)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void setProgress(@FloatRange(from = 0, to = 1) float progress, int currentIndex) {
        setProgressAnimated(progress, currentIndex, 200);
    }

    /**
     * Any running animation is cancelled first. A new index jumps straight to the given progress,
     * and while detached only the value is stored. Within the same segment, a positive duration
     * with a larger progress animates from the current value; anything else jumps. At index 2 with
     * 0.3, setProgress(0.6, 2) animates over 200 ms, while setProgress(0.1, 2) or setProgress(0.1,
     * 3) redraws at once.
     */
    public void setProgressAnimated(@FloatRange(from = 0, to = 1) float progress, int currentIndex, long duration) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }

        if (this.currentIndex != currentIndex) {
            this.progress = progress;
            this.currentIndex = currentIndex;

            if (ViewCompat.isAttachedToWindow(this)) {
                invalidate();
            }
            return;
        }

        if (!ViewCompat.isAttachedToWindow(this)) {
            this.progress = progress;
            return;
        }

        if (duration > 0 && progress > this.progress) {
            progressAnimator = ValueAnimator.ofFloat(this.progress, progress);
            progressAnimator.addUpdateListener(this::onProgressAnimated);
            progressAnimator.setDuration(duration).start();
        } else {
            this.progress = progress;
            invalidate();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stopping the animator here keeps it from updating and invalidating a detached view.
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    private void onProgressAnimated(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no segments there is nothing to draw, which also keeps segmentCount out of the
        // equal-width division.
        if (segmentCount <= 0) {
            return;
        }

        if (totalWeight > 0) {
            drawWeightedSegments(canvas);
        } else {
            drawEqualSegments(canvas);
        }
    }

    public final void drawEqualSegments(Canvas canvas) {
        // The width left after the gaps is split evenly: 400 px with 10 segments and 12 px gaps
        // leaves 292 px, so each segment is 29.2 px.
        int totalGapWidth = (segmentCount - 1) * segmentGap;
        float unitWidth = (getMeasuredWidth() - totalGapWidth) / (float) segmentCount;

        float currentLeft = 0f;
        for (int i = 0; i < segmentCount; i++) {
            segmentRect.set(currentLeft, 0, currentLeft + unitWidth, getHeight());

            if (i < currentIndex) {
                canvas.drawRect(segmentRect, progressPaint);
            } else if (i == currentIndex) {
                canvas.drawRect(segmentRect, backgroundPaint);

                progressRect.set(currentLeft, 0, currentLeft + unitWidth * progress, getHeight());
                canvas.drawRect(progressRect, progressPaint);
            } else {
                canvas.drawRect(segmentRect, backgroundPaint);
            }

            currentLeft += unitWidth + segmentGap;
        }
    }

    public final void drawWeightedSegments(Canvas canvas) {
        int totalGapWidth = (segmentCount - 1) * segmentGap;
        // Each weight unit gets the free width divided by totalWeight, so segments must hold at
        // least segmentCount weights. Weights 1 and 3 (total 4) with 200 px free give 50 and 150
        // px.
        float unitWeightWidth = (getMeasuredWidth() - totalGapWidth) / (float) totalWeight;

        synchronized (lock) {
            float currentLeft = 0f;
            for (int i = 0; i < segmentCount; i++) {
                float segmentWidth = segments.get(i) * unitWeightWidth;
                float currentRight = currentLeft + segmentWidth;

                segmentRect.set(currentLeft, 0, currentRight, getHeight());

                if (i < currentIndex) {
                    canvas.drawRect(segmentRect, progressPaint);
                } else if (i == currentIndex) {
                    canvas.drawRect(segmentRect, backgroundPaint);

                    progressRect.set(currentLeft, 0, currentLeft + segmentWidth * progress, getHeight());
                    canvas.drawRect(progressRect, progressPaint);
                } else {
                    canvas.drawRect(segmentRect, backgroundPaint);
                }

                currentLeft = currentRight + segmentGap;
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The gradient spans the whole width in view coordinates, so a filled area shows the part
        // of the gradient at its own position. It is rebuilt only when the bounds change.
        if (changed) {
            LinearGradient linearGradient = new LinearGradient(0, 0, getWidth(), 0,
                    0xFF51F8FF, 0xFF89FFDE, Shader.TileMode.CLAMP);
            progressPaint.setShader(linearGradient);
        }
    }
}
