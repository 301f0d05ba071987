package com.velvoto.crucio.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A horizontal scroll bar for a RecyclerView: the thumb's width is the visible part of the list
 * (ratio) and its place is how far the list is scrolled (percent). A listener can follow the
 * thumb's centre X, in this view's coordinates.
 */
public class PercentScrollBar extends View {
    /** Height in dp when the layout leaves it to the view. */
    public static final int DEFAULT_HEIGHT = 4;

    /** The visible fraction of the list, 0..1. */
    public float ratio = 1f;

    /** How far the list is scrolled, 0..1. */
    public float percent = 0f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    @Nullable
    private Function1<? super Float, Unit> moveCenterXListener;

    public PercentScrollBar(Context context) {
        this(context, null);
    }

    public PercentScrollBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentScrollBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(0x1A000000);
        thumbPaint.setColor(0x99000000);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        invalidate();
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    public void setMoveCenterXListener(@Nullable Function1<? super Float, Unit> listener) {
        this.moveCenterXListener = listener;
    }

    /** Follows the list's horizontal scrolling. */
    public void bindRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                int range = rv.computeHorizontalScrollRange();
                int extent = rv.computeHorizontalScrollExtent();
                int offset = rv.computeHorizontalScrollOffset();
                if (range <= 0) {
                    return;
                }
                ratio = (float) extent / range;
                percent = range > extent ? (float) offset / (range - extent) : 0f;
                invalidate();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = Math.round(DEFAULT_HEIGHT * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        if (width <= 0f || height <= 0f) {
            return;
        }
        float radius = height / 2f;
        rect.set(0f, 0f, width, height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);

        float visible = Float.isNaN(ratio) ? 1f : Math.max(0.1f, Math.min(1f, ratio));
        float scrolled = Float.isNaN(percent) ? 0f : Math.max(0f, Math.min(1f, percent));
        float thumbWidth = width * visible;
        float left = (width - thumbWidth) * scrolled;
        rect.set(left, 0f, left + thumbWidth, height);
        canvas.drawRoundRect(rect, radius, radius, thumbPaint);

        if (moveCenterXListener != null) {
            moveCenterXListener.invoke(left + thumbWidth / 2f);
        }
    }
}
