/*
 * A layout holding two handle views inflated from a layout resource: a left trim-in handle and a
 * right trim-out handle, each placed by its RelativeLayout leftMargin. Dragging a handle moves it
 * by the finger's offset from touch-down, clamped against the view edges and against
 * minTimeSpanPixel and maxTimeSpanPixel applied to the gap between the in handle's right edge and
 * the out handle's left edge. Listeners get each new position with finish false while moving and
 * true on release or cancel. Positions read and set for the out handle have the in handle's width
 * taken off. onLayout fills in unset limits and pushes the out handle right if the gap is below
 * the minimum.
 */
package com.velvoto.crucio.view.dialogshow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.velvoto.crucio.R;

/**
 * 关于时间线裁剪的视图
 */
public class NvsTrimTimeSpanView extends RelativeLayout {
    private View trimInView;
    private View trimOutView;

    /**
     * 最小时间范围，转换为实际像素距离
     */
    private int minTimeSpanPixel = -1;

    /**
     * 最大时间范围，转换为实际像素距离
     */
    private int maxTimeSpanPixel = -1;

    private OnTrimInChangeListener inChangeListener;
    private OnTrimOutChangeListener outChangeListener;

    /**
     * 0 means no handle was hit, 1 the in handle and 2 the out handle; it is chosen on touch-down.
     */
    private int dragMode;

    /**
     * Handle edges captured at touch-down; every move applies its whole offset to these, not to
     * the previous move's result, so rounding does not build up.
     */
    private int trimInStartX;
    private int trimInStartRight;
    private int trimOutStartX;
    private int trimOutStartRight;

    public NvsTrimTimeSpanView(Context context) {
        super(context);
        init(context);
    }

    public NvsTrimTimeSpanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NvsTrimTimeSpanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NvsTrimTimeSpanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_video_trim_time_span_slide, this);
        trimInView = view.findViewById(R.id.video_time_span_trim_in_view);
        trimOutView = view.findViewById(R.id.video_time_span_trim_out_view);
    }

    /**
     * 获取左侧button
     */
    public View getTrimInView() {
        return trimInView;
    }

    /**
     * 获取右侧button
     */
    public View getTrimOutView() {
        return trimOutView;
    }

    /**
     * 获取裁剪的开始位置距
     *
     * @return 裁剪的开始位置距离
     */
    public int getTrimInX() {
        return trimInView.getLeft();
    }

    /**
     * 设置左侧裁剪位置的实际距离
     *
     * @param x 左侧裁剪按钮的左边距
     */
    public void setTrimInX(int x) {
        // The new margin takes effect at the next layout pass, so getTrimInX returns the old
        // position until then.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) trimInView.getLayoutParams();
        params.leftMargin = x;
        trimInView.requestLayout();
    }

    /**
     * 获得时间范围结束位置
     */
    public int getTrimOutX() {
        // For example, with a 40 px in handle and the out handle's left edge at 240, this returns
        // 200.
        return trimOutView.getLeft() - trimInView.getWidth();
    }

    /**
     * 设置时间范围结束位置
     *
     * @param x 结束位置距离
     */
    public void setTrimOutX(int x) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) trimOutView.getLayoutParams();
        // The inverse of getTrimOutX: x = 200 with a 40 px in handle sets a margin of 240.
        params.leftMargin = x + trimInView.getWidth();
        trimOutView.requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!changed) {
            return;
        }

        // A limit of 0 or less counts as unset. An unset maximum defaults to the width left after
        // both handles, e.g. 400 - 40 - 40 = 320, and an unset minimum defaults to 0.
        if (this.maxTimeSpanPixel <= 0) {
            this.maxTimeSpanPixel = getMeasuredWidth() - trimInView.getWidth() - trimOutView.getWidth();
        }

        if (this.minTimeSpanPixel <= 0) {
            this.minTimeSpanPixel = 0;
        }

        //初始化trimout的位置
        int distance = trimOutView.getLeft() - trimInView.getRight();
        // For example, an in handle ending at 40 with a minimum of 100 moves the out handle to a
        // left margin of 140, applied at the next layout pass.
        if (distance < this.minTimeSpanPixel) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) trimOutView.getLayoutParams();
            params.leftMargin = trimInView.getRight() + this.minTimeSpanPixel;
            trimOutView.requestLayout();
        }
    }

    /**
     * 设置拖动裁剪的最小时间范围
     */
    public void setMinTimeSpanPixel(int minSpan) {
        this.minTimeSpanPixel = minSpan;
    }

    /**
     * 设置拖动裁剪的最大时间范围
     */
    public void setMaxTimeSpanPixel(int maxSpan) {
        // Both limits are read on each drag; values of 0 or less are only replaced at the next
        // changed layout.
        this.maxTimeSpanPixel = maxSpan;
    }

    public void setOnTrimInChangeListener(OnTrimInChangeListener listener) {
        this.inChangeListener = listener;
    }

    public void setOnTrimOutChangeListener(OnTrimOutChangeListener listener) {
        this.outChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the parent, such as a scrolling container, from taking over the horizontal
                // drag; the request is released on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                float x = event.getX();
                float y = event.getY();
                touchDownX = x;

                // The in handle is tested first, so it wins where the two overlap.
                if (isPointInView(trimInView, x, y)) {
                    dragMode = 1;
                } else if (isPointInView(trimOutView, x, y)) {
                    dragMode = 2;
                } else {
                    dragMode = 0;
                }

                trimInStartX = trimInView.getLeft();
                trimInStartRight = trimInView.getRight();
                trimOutStartX = trimOutView.getLeft();
                trimOutStartRight = trimOutView.getRight();
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                float dragOffset = event.getX() - touchDownX;
                if (dragMode == 1) {
                    int trimIn = moveTrimIn(dragOffset);
                    if (inChangeListener != null) {
                        inChangeListener.onChange(trimIn, false);
                    }
                } else if (dragMode == 2) {
                    int trimOut = moveTrimOut(dragOffset);
                    if (outChangeListener != null) {
                        outChangeListener.onChange(trimOut, false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                // Up and cancel both apply the final offset and report finish true.
                dragOffset = event.getX() - touchDownX;
                if (dragMode == 1) {
                    int trimIn = moveTrimIn(dragOffset);
                    if (inChangeListener != null) {
                        inChangeListener.onChange(trimIn, true);
                    }
                } else if (dragMode == 2) {
                    int trimOut = moveTrimOut(dragOffset);
                    if (outChangeListener != null) {
                        outChangeListener.onChange(trimOut, true);
                    }
                }
                break;
            default:
                break;
        }
        // Returning false on touch-down when no handle was hit means the rest of that gesture is
        // not delivered here.
        return this.dragMode != 0;
    }

    private static boolean isPointInView(View v, float x, float y) {
        return x >= v.getLeft() && x <= v.getRight()
                && y >= v.getTop() && y <= v.getBottom();
    }


    private float touchDownX;

    /**
     * Clamps the in handle's offset. If its left edge would go below 0, the offset stops it at 0.
     * Otherwise the offset is used if the gap stays above the minimum and below the maximum, and
     * is cut back to the nearer limit if not. For example, with the in handle at 0 to 40, the out
     * handle at 240, a minimum of 50 and a maximum of 300, an offset of 100 is kept, while 180
     * becomes 150 so the gap is exactly 50.
     */
    private int computeTrimInOffset(float offsetF) {
        int offset = Math.round(offsetF);
        //if in first
        if (trimInStartRight + offset < trimInView.getWidth()) {
            return trimInView.getWidth() - trimInStartRight;
        }
        if (trimInStartRight + offset < trimOutStartX - minTimeSpanPixel) {
            if (trimInStartRight + offset > trimOutStartX - maxTimeSpanPixel) {
                return offset;
            }
            return trimOutStartX - maxTimeSpanPixel - trimInStartRight;
        }
        //if in last
        return trimOutStartX - minTimeSpanPixel - trimInStartRight;
    }

    /**
     * Mirror of computeTrimInOffset for the out handle: its left edge is first held to getWidth()
     * minus its own width, and then the gap from the in handle's starting right edge is kept
     * between the limits. For example, with the in handle ending at 40, the out handle at 240 and
     * a minimum of 50, an offset of -200 becomes -150, which puts the out handle at 90.
     */
    private int computeTrimOutOffset(float offsetF) {
        int offset = Math.round(offsetF);
        trimInView.getWidth();
        //if in first
        if (trimOutStartX + offset > getWidth() - trimOutView.getWidth()) {
            return (getWidth() - trimOutView.getWidth()) - trimOutStartX;
        }
        if (trimOutStartX + offset > trimInStartRight + minTimeSpanPixel) {
            if (trimOutStartX + offset < trimInStartRight + maxTimeSpanPixel) {
                return offset;
            }
            return trimInStartRight + maxTimeSpanPixel - trimOutStartX;
        }
        //if in last
        return trimInStartRight + minTimeSpanPixel - trimOutStartX;
    }

    /**
     * 移动in
     *
     * @param offsetF 偏移
     * @return in的左侧x
     */
    private int moveTrimIn(float offsetF) {
        int offset = computeTrimInOffset(offsetF);
        RelativeLayout.LayoutParams trimInParams = (RelativeLayout.LayoutParams) trimInView.getLayoutParams();
        // The handle's new left edge is the captured start plus the clamped offset; it is returned
        // at once, even though the margin only applies at the next layout pass.
        trimInParams.leftMargin = trimInStartX + offset;
        trimInView.requestLayout();
        return trimInStartX + offset;
    }

    private int moveTrimOut(float offsetF) {
        int offset = computeTrimOutOffset(offsetF);
        RelativeLayout.LayoutParams trimOutParams = (RelativeLayout.LayoutParams) trimOutView.getLayoutParams();
        trimOutParams.leftMargin = trimOutStartX + offset;
        trimOutView.requestLayout();
        // The in handle's width is taken off, matching getTrimOutX.
        return trimOutStartX + offset - trimInView.getWidth();
    }

    /**
     * Called with the in handle's new left edge in pixels.
     */
    public interface OnTrimInChangeListener {
        /**
         * 左边边距拖动
         *
         * @param leftMargin 左边距（单位：像素）
         * @param finish     拖动结束
         */
        void onChange(int leftMargin, boolean finish);
    }

    /**
     * Called with the out handle's position minus the in handle's width, in pixels.
     */
    public interface OnTrimOutChangeListener {
        /**
         * 右侧拖动
         *
         * @param rightMargin 结束位置距离（单位：像素）
         * @param finish      拖动结束
         */
        void onChange(int rightMargin, boolean finish);
    }
}
