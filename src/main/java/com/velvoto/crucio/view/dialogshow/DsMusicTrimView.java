/*
 * Draws a music track as a row of rounded bars and lets the user drag it sideways to choose which
 * window of selectionDuration microseconds is used. The view width stands for the selection, so
 * dispatchTrimIn derives the pixel scale and bar count from the durations and reports the current
 * range. Touches move scrollOffset within the track and report the final range when the finger
 * lifts, while setProgress tints the played part of the bars. The durations and scrollOffset are
 * public fields, and the scale reflects them only after layout or a dispatchTrimIn call recomputes
 * it.
 */
package com.velvoto.crucio.view.dialogshow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import li.etc.skycommons.view.DimenUtils;

import java.util.concurrent.TimeUnit;

public class DsMusicTrimView extends View {
    // 播放进度占比
    private float playedRatio;

    // 选区时长
    public long selectionDuration = -1;
    // 音乐总时长
    public long totalDuration = -1;

    // 选区在时间轴的起始偏移量
    public long scrollOffset;

    // 矩形条宽度和间距
    private int barWidth;
    private int barGap;

    private TrimListener listener;
    // 时间和像素的比例
    private double pixelsPerMicro;
    // 跳变的矩形高度
    private final float[] barHeights = {
            0.5f, 0.625f, 0.75f, 0.875f, 1f,
            0.7f, 0.45f, 0.45f, 0.625f, 0.75f, 0.88f,
            0.7f, 0.55f
    };
    // 跳变的矩形个数
    private int barCount;

    // 拖动中
    private boolean dragging;
    // 按下的坐标
    private float touchDownX;
    // 按下时的偏移量
    private long touchDownOffset;

    // 画笔：绘制跳变矩形
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 画笔：进度蒙层
    private final Paint maskPaint = new Paint();
    /**
     * Distance from one bar center to the next.
     */
    private float barStep;

    public DsMusicTrimView(Context context) {
        super(context);
        init();
    }

    public DsMusicTrimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DsMusicTrimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DsMusicTrimView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        barWidth = DimenUtils.dp(6f);
        barGap = DimenUtils.dp(2f);
        barStep = barWidth + barGap;

        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStrokeWidth(barWidth);
        barPaint.setColor(0xff1c2829);

        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        maskPaint.setColor(0xff45ddea);

        // Sample values let the layout editor preview draw bars and mask without a caller.
        if (isInEditMode()) {
            playedRatio = 0.4f;

            selectionDuration = TimeUnit.SECONDS.toMicros(15);
            totalDuration = TimeUnit.SECONDS.toMicros(60);
            scrollOffset = TimeUnit.SECONDS.toMicros(10);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!changed) {
            return;
        }

        if (selectionDuration > 0) {
            dispatchTrimIn();
        }
    }

    // 更新数据并通知外部选区起始点改变了
    public final void dispatchTrimIn() {
        if (selectionDuration > 0) {
            pixelsPerMicro = getMeasuredWidth() / (double) selectionDuration;
            // A 1000 px width and 15 s selection give pixelsPerMicro 1/15000; a 60 s track is then
            // 4000 px, and 12 px bars with 4 px gaps (if dp(6) is 12 px) make 250 bars.
            barCount = (int) ((float) (int) (pixelsPerMicro * totalDuration) / (barWidth + barGap));

            if (listener != null) {
                listener.onTrimInChanged(scrollOffset, scrollOffset + selectionDuration, false);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selectionDuration <= 0 || totalDuration <= 0) {
            return;
        }
        // 通过混合模式在画布上绘制蒙层
        int layerId = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        // 绘制矩形条
        int width = getWidth();
        int height = getHeight();
        // The track shifts left by the selection start in pixels, and index skips bars wholly off
        // the left: an offset of -667 px with a 16 px step starts at bar 41, at x = 6 - 667 + 656
        // = -5.
        float offset = (-(int) (scrollOffset * pixelsPerMicro));
        float startX = barWidth / 2f + offset;
        int index = (int) Math.abs(offset / barStep);

        float currentX = startX + index * barStep;
        while (index < barCount) {
            // 超出画布范围则不绘制
            if (currentX + barWidth / 2f >= 0 && currentX - barWidth / 2f <= width) {
                // Heights repeat through the 13-entry pattern; the extra barWidth inset keeps the
                // round caps, which reach half the stroke width past each end, inside the view.
                float currentTop = (height - height * barHeights[index % barHeights.length]) / 2f + barWidth;
                float currentBottom = height - currentTop;
                canvas.drawLine(currentX, currentTop, currentX, currentBottom, barPaint);
            }
            currentX += barStep;
            // 超过画布右侧则终止绘制
            if (currentX > width + barWidth) {
                break;
            }
            index++;
        }

        // 绘制蒙层
        canvas.drawRect(0, 0, getWidth() * playedRatio, getHeight(), maskPaint);
        // The SRC_IN rectangle drawn into this layer keeps its color only where bars already are,
        // so the played fraction of the width recolors bars and leaves gaps transparent before the
        // layer is composited back.
        canvas.restoreToCount(layerId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                dragging = true;
                touchDownX = event.getX();
                touchDownOffset = scrollOffset;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                dragging = true;
                // Each move is measured from the down position and applied to the offset saved
                // then, so rounding does not accumulate across moves.
                moveScroll(event.getX() - touchDownX, false);
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Only the final position is reported, with userAction true; moves before it only
                // redraw.
                moveScroll(event.getX() - touchDownX, true);
                invalidate();
                dragging = false;
                break;
            }
            default: {
                break;
            }
        }
        // Consuming every event while enabled keeps the rest of the gesture coming to this view.
        return true;
    }

    // 滚动一定偏移量
    private void moveScroll(float moveOffset, boolean notify) {
        long microDuration = pixelsToMicros(Math.round(moveOffset));
        // Dragging right shows earlier audio: a 100 px drag at 1/15000 px/µs subtracts 1,500,000
        // µs from the saved offset.
        scrollOffset = touchDownOffset - microDuration;

        // Clamped so the selection stays within 0 to totalDuration.
        if (scrollOffset < 0) {
            scrollOffset = 0;
        } else if (scrollOffset + selectionDuration > totalDuration) {
            scrollOffset = totalDuration - selectionDuration;
        }

        if (notify && listener != null) {
            listener.onTrimInChanged(scrollOffset, scrollOffset + selectionDuration, true);
        }
    }

    public void setProgress(long progress) {
        // While dragging the tint stays put; before a selection is set (still -1) nothing is
        // computed.
        if (selectionDuration < 0 || dragging) {
            return;
        }

        // Progress is measured within the selection: 7,500,000 µs of a 15,000,000 µs selection
        // tints half the width.
        playedRatio = progress / (float) selectionDuration;
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

    // 像素换成时间
    private long pixelsToMicros(int px) {
        // Rounds half up to the nearest microsecond.
        return (long) Math.floor(px / pixelsPerMicro + 0.5);
    }

    public void setOnTrimInChangeListener(TrimListener listener) {
        this.listener = listener;
    }

    public interface TrimListener {
        void onTrimInChanged(long trimIn, long trimOut, boolean userAction);
    }
}
