/*
 * Draws a horizontal stepped slider: a track split into stepCount stops, with one draggable thumb.
 * The layout attributes set the track colour and the step count. onSizeChanged builds the
 * SeekTrack and SeekThumb from the view's size, so onDraw and the touch handling need at least one
 * size change to have happened first. While dragging, touches go through updateThumbPosition; on
 * up or cancel they go through releaseThumb. Both turn the thumb's x back into a stop index with
 * xToIndex and call the listener only when that index changes.
 */
package com.velvoto.crucio.view.widget.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velvoto.crucio.R;

import seekbar.OnRangeChangeListener;
import seekbar.SeekThumb;
import seekbar.SeekTrack;

public class RangeSeekBar extends View {
    public int stepCount = 3;
    public int trackColor = Color.BLACK;
    /**
     * Drawable resource id handed to each new SeekThumb.
     */
    public int thumbResId = 2131231436;
    /**
     * Pixel distance between neighbouring stops, recomputed on every size change.
     */
    public float stepWidth;
    /**
     * Starting stop index, read only when the thumb is first created; currentIndex holds the live
     * index after that.
     */
    public int index;
    public int currentIndex = 0;
    public OnRangeChangeListener listener;
    public SeekTrack track;
    public SeekThumb thumb;
    public String thumbText;

    public RangeSeekBar(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        // Values are read by position within the styleable; black and 3 are the defaults when
        // attrs is null or an attribute is absent, and recycle runs in finally even if a read
        // throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar, 0, 0);
        try {
            trackColor = typedArray.getColor(0, Color.BLACK);
            stepCount = typedArray.getInteger(1, 3);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        track.draw(canvas);
        thumb.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 500 by 100 is used as-is only under UNSPECIFIED; width takes the full offered size under
        // AT_MOST or EXACTLY, while height under AT_MOST is capped at 100.
        int resultWidth = 500;
        int resultHeight = 100;

        if (specWidthMode == MeasureSpec.AT_MOST || specWidthMode == MeasureSpec.EXACTLY) {
            resultWidth = specWidthSize;
        }
        if (specHeightMode == MeasureSpec.AT_MOST) {
            resultHeight = Math.min(resultHeight, specHeightSize);
        } else if (specHeightMode == MeasureSpec.EXACTLY) {
            resultHeight = specHeightSize;
        }
        setMeasuredDimension(resultWidth, resultHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Context context = getContext();
        float centerY = h / 2F;
        // Only the first size change copies index; later resizes keep the live currentIndex while
        // rebuilding the thumb and track.
        if (thumb == null) {
            currentIndex = index;
        }
        thumb = new SeekThumb(context, centerY, thumbResId);
        // 设置滑动文字
        thumb.setCircleText(thumbText);

        float thumbLeft = thumb.getX();
        // The thumb's initial x is used as an equal margin on both sides, e.g. w 500 with
        // thumbLeft 50 gives a 400 px track.
        float trackLineWidth = w - thumbLeft * 2;
        // Places the thumb at the current index across the track; index 1 of 3 steps on a 400 px
        // track lands at thumbLeft + 200. stepCount of 1 divides by zero here.
        float thumbStartX = thumbLeft + (float) currentIndex / (stepCount - 1) * trackLineWidth;
        thumb.setX(thumbStartX);
        // For example, a 400 px track with 3 steps gives 200 px per step.
        stepWidth = trackLineWidth / (float) (stepCount - 1);
        track = new SeekTrack(context, thumbLeft, centerY, trackLineWidth, stepCount, trackColor);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming ACTION_DOWN is what lets this view receive the MOVE and UP events that
                // follow.
                return true;

            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                releaseThumb(event.getX(), event.getY());
                break;

            case MotionEvent.ACTION_MOVE:
                updateThumbPosition(event.getX());
                // Keeps a scrolling parent from taking over the gesture while the thumb is being
                // dragged; UP and CANCEL hand interception back.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;

            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                releaseThumb(event.getX(), event.getY());
                return true;
            default:
                return false;
        }
        return true;
    }

    public final void updateThumbPosition(float x) {
        moveThumb(thumb, x);
        int thumbIndex = xToIndex(thumb);
        // Fires once per stop crossed during a drag, not on every move event.
        if (thumbIndex != currentIndex) {
            currentIndex = thumbIndex;
            if (listener != null) {
                listener.onRangeChanged(this, currentIndex);
            }
        }
    }

    public final void releaseThumb(float x, float y) {
        // On release the touch x is clamped to the track ends,
        // and snapping then rounds it to a stop.
        thumb.setX(Math.max(track.getLeft(), Math.min(x, track.getRight())));
        snapThumb(thumb);

        int thumbIndex = xToIndex(thumb);
        if (thumbIndex != currentIndex) {
            currentIndex = thumbIndex;
            if (listener != null) {
                listener.onRangeChanged(this, currentIndex);
            }
        }
    }

    public final void moveThumb(SeekThumb thumb, float x) {
        // During a drag, x values outside the track are ignored, so the thumb stays at its last
        // in-range position until release clamps it.
        if (x < track.getLeft() || x > track.getRight()) {
            return;
        }

        thumb.setX(x);
        invalidate();
    }

    public final void snapThumb(SeekThumb thumb) {
        float x = indexToX(thumb);
        thumb.setX(x);
        invalidate();
    }

    /**
     * 位置转index
     */
    public final int xToIndex(SeekThumb thumb) {
        float position = thumb.getX() - track.getLeft();
        // Adding half a step makes the int truncation round to the nearest stop: with stepWidth
        // 200, an offset of 290 gives 490 / 200 = 2.45, so stop 2; an offset of 90 gives 290 / 200
        // = 1.45, so stop 1.
        position += stepWidth / 2;
        int index = (int) (position / stepWidth);
        return index;
    }

    /**
     * index转位置
     */
    public final float indexToX(SeekThumb thumb) {
        // Snapping reuses xToIndex, so the thumb moves to the nearest stop's exact x.
        int index = xToIndex(thumb);
        return track.getLeft() + index * stepWidth;
    }

    public void setIndex(int index) {
        // Only stored; it takes effect when onSizeChanged first creates the thumb.
        this.index = index;
    }

    public void setOnRangeBarChangeListener(OnRangeChangeListener onRangeBarChangeListener) {
        listener = onRangeBarChangeListener;
    }

    public void setThumbText(String thumbText) {
        // A live thumb is updated at once; the stored text is also applied to any thumb built
        // later in onSizeChanged.
        if (thumb != null) {
            thumb.setCircleText(thumbText);
            invalidate();
        }
        this.thumbText = thumbText;
    }
}
