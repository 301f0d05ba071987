/*
 * A horizontal seek bar holding a progress fraction from 0 to 1. It draws a rounded track with an
 * end dot, a filled part, a thumb circle and a percentage label above the thumb. init sets the
 * sizes in dp and the paints, onMeasure picks the height from the minimum, onLayout places the
 * track inset by the thumb radius and centred vertically, and onDraw works out the fill and thumb
 * position from progress on every frame. A touch inside the thumb band starts a gesture; once it
 * moves past the touch slop, and on release, updateProgress maps x to progress and reports it with
 * fromUser true. setProgress, while attached, and each changed layout report with false, and
 * progress is kept across instance-state save and restore.
 */
package com.velvoto.crucio.view.dialogshow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.view.ViewCompat;

import li.etc.skycommons.view.DimenUtils;

public class DsSeekBar extends View {
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint endDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Colour of the fill and of the thumb while enabled; backgroundColor is the thumb colour while
     * disabled, since the track uses its own translucent paint.
     */
    private final int progressColor = 0xFF45DDEA;
    private final int backgroundColor = 0xFFd8d8d8;
    private final RectF trackRect = new RectF();
    private final RectF progressRect = new RectF();
    /**
     * Horizontal distance a touch must travel from downX before moves start changing progress.
     */
    private int touchSlop;

    /**
     * 进度滑块半径
     */
    private int thumbRadius;
    /**
     * 上下边距
     */
    private int verticalPadding;
    /**
     * 轨道高度
     */
    private int trackHeight;
    /**
     * 结束位置的原点半径
     */
    private int dotRadius;
    /**
     * 进度文字的y轴基线
     */
    private int textBaseline;

    private float trackWidth;
    private float progress;
    /**
     * Becomes true once a move passes the slop, and is forced true on release so a tap also
     * updates progress.
     */
    private boolean dragging;
    private float downX;

    private OnProgressChangedListener listener;

    public DsSeekBar(Context context) {
        super(context);
        init(context);
    }

    public DsSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DsSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DsSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        thumbRadius = DimenUtils.dp(12);
        verticalPadding = DimenUtils.dp(16);
        trackHeight = DimenUtils.dp(4);
        dotRadius = DimenUtils.dp(3);
        // Minimum height is 2 x 12 dp + 2 x 16 dp = 56 dp: the thumb diameter plus padding above
        // and below. onMeasure builds on this value.
        setMinimumHeight(thumbRadius * 2 + verticalPadding * 2);

        backgroundPaint.setColor(0xCCD8D8D8);
        endDotPaint.setColor(0xFFFFFFFF);

        progressPaint.setColor(progressColor);

        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
        textPaint.setShadowLayer(3, 0, 1, 0xFF000000);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Font ascent is negative, so the absolute values are added; drawing at this y puts the
        // top of the label at the top of the view.
        textBaseline = Math.abs(fontMetricsInt.leading) + Math.abs(fontMetricsInt.ascent);

        if (isInEditMode()) {
            // The layout editor preview shows the bar at 20%.
            progress = 0.2f;
        }
    }

    private String getProgressText() {
        // The fraction is rounded to a whole percent; for example, 0.234 gives "23%" and 0.995
        // gives "100%".
        return Math.round(progress * 100) + "%";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getSuggestedMinimumHeight();

        int measuredHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int measuredHeightSize = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY takes the larger of the minimum and the given size, AT_MOST the smaller (a 168
        // px minimum under AT_MOST 100 gives 100), and UNSPECIFIED keeps the minimum.
        switch (measuredHeightMode) {
            case MeasureSpec.EXACTLY:
                height = Math.max(height, measuredHeightSize);
                break;
            case MeasureSpec.AT_MOST:
                height = Math.min(height, measuredHeightSize);
                break;
            default:
                break;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (!changed) {
            return;
        }
        final float cy = getMeasuredHeight() / 2f;
        // The track is inset by the thumb radius on both sides, so the thumb fits at either end;
        // for example, width 300 and radius 36 give a track from 36 to 264, 228 wide.
        trackRect.set(thumbRadius, cy - trackHeight / 2f, right - left - thumbRadius, cy + trackHeight / 2f);
        trackWidth = trackRect.width();
        progressRect.set(trackRect.left, trackRect.top, trackRect.left + trackWidth * progress, trackRect.bottom);

        if (listener != null) {
            listener.onProgressChanged(progress, false);
        }
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        // The thumb colour follows the enabled state each time the drawable state is refreshed,
        // such as after setEnabled.
        thumbPaint.setColor(isEnabled() ? progressColor : backgroundColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRoundRect(trackRect, trackHeight / 2f, trackHeight / 2f, backgroundPaint);
        canvas.drawCircle(trackRect.right, trackRect.centerY(), dotRadius, endDotPaint);

        // When disabled, the fill is skipped and progressRect.right is not recomputed, so the grey
        // thumb stays where layout or the last drag put it.
        if (isEnabled()) {
            progressRect.right = trackRect.left + trackWidth * progress;
            canvas.drawRoundRect(progressRect, trackHeight / 2f, trackHeight / 2f, progressPaint);
        }
        canvas.drawCircle(progressRect.right, trackRect.centerY(), thumbRadius, thumbPaint);

        if (isEnabled()) {
            String text = getProgressText();
            float textWidth = textPaint.measureText(text);
            float x;
            // The label is centred on the thumb unless it would pass the view's right edge at
            // trackRect.right + thumbRadius, where it is right-aligned. For example, a 100 px
            // label at thumb 264 with the edge at 300 starts at x = 200.
            if (progressRect.right + textWidth / 2f > trackRect.right + thumbRadius) {
                x = trackRect.right + thumbRadius - textWidth;
            } else {
                x = progressRect.right - textWidth / 2f;
            }
            canvas.drawText(text, x, textBaseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false and so receives no gesture at all.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                // Touch-down is accepted only within the track, widened by the thumb radius
                // horizontally and by the thumb's height vertically; returning false elsewhere
                // gives up the rest of the gesture.
                if (x >= trackRect.left - thumbRadius && x < trackRect.right + thumbRadius &&
                        y >= trackRect.centerY() - thumbRadius && y < trackRect.centerY() + thumbRadius) {
                    downX = x;
                    return true;
                }
                return false;

            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    updateProgress(event);
                } else {
                    // Moves inside the slop change nothing but are still consumed.
                    if (Math.abs(event.getX() - downX) > touchSlop) {
                        dragging = true;
                        updateProgress(event);
                    }
                }
                return true;

            // Release always applies the final position, so a tap without dragging jumps the thumb
            // to where it was tapped.
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    dragging = true;
                }
                updateProgress(event);
                dragging = false;
                invalidate();
                return true;
            // Cancel keeps whatever progress the last move set.
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                }
                invalidate();
                return true;
            default:
                break;
        }
        return true;
    }

    private void updateProgress(MotionEvent event) {
        // x below the thumb radius gives 0 and x above width minus the radius gives 1; otherwise,
        // for example, width 300, radius 36 and x = 150 give (150 - 36) / 228 = 0.5.
        int x = Math.round(event.getX());
        float progress;
        int width = getWidth();
        if (x < thumbRadius) {
            progress = 0;
        } else if (x > width - thumbRadius) {
            progress = 1;
        } else {
            progress = (x - thumbRadius) / trackRect.width();
        }
        this.progress = progress;
        progressRect.right = trackRect.left + trackWidth * this.progress;
        invalidate();

        if (listener != null) {
            listener.onProgressChanged(progress, true);
        }
    }

    /**
     * Values are clamped to [0, 1] and stored even when detached; the redraw and the listener call
     * happen only while attached, and the next changed layout also reports the value.
     */
    public void setProgress(float progress) {
        if (progress > 1) {
            progress = 1;
        } else if (progress < 0) {
            progress = 0;
        }

        this.progress = progress;

        if (ViewCompat.isAttachedToWindow(this)) {
            postInvalidate();

            if (listener != null) {
                listener.onProgressChanged(progress, false);
            }
        }
    }

    public void setOnSeekBarChangeListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        ProgressSavedState savedState = new ProgressSavedState(superState);
        savedState.progress = progress;

        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state == null) {
            super.onRestoreInstanceState(null);
            return;
        }
        // The cast relies on the state having come from onSaveInstanceState.
        ProgressSavedState savedState = (ProgressSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        progress = savedState.progress;
        // Routes through setProgress, so the value is clamped and reported with fromUser false if
        // the view is attached.
        setProgress(progress);
    }

    /**
     * Progress is written after the superclass state, and the Parcel constructor reads it back in
     * the same order.
     */
    static final class ProgressSavedState extends BaseSavedState {
        public static final Parcelable.Creator<ProgressSavedState> CREATOR = new Parcelable.Creator<ProgressSavedState>() {
            public ProgressSavedState createFromParcel(Parcel in) {
                return new ProgressSavedState(in);
            }

            public ProgressSavedState[] newArray(int size) {
                return new ProgressSavedState[size];
            }
        };
        private float progress;

        ProgressSavedState(Parcelable superState) {
            super(superState);
        }

        ProgressSavedState(Parcel source) {
            super(source);
            progress = source.readFloat();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeFloat(progress);
        }
    }

    public interface OnProgressChangedListener {
        /**
         * 回调更新后的进度
         *
         * @param progress  更新后的进度
         * @param fromUser  是否由用户操作触发
         */
        void onProgressChanged(float progress, boolean fromUser);
    }
}
