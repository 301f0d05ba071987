/*
 * Draws a horizontal progress bar: a rounded track, a rounded fill up to the current progress, an
 * optional circular thumb, and optional milestone dots and bitmaps spread along the bar. Progress
 * lives in [0,1] when set through setProgress or touch, both of which clamp it. With milestones,
 * onDraw maps progress piecewise through the positions from computeMilestoneX and
 * interpolateMilestoneX instead of linearly across the width. Most setters only store a field and
 * show at the next redraw, while setProgress and the milestone setters invalidate at once.
 * Lifecycle overrides forward to an optional ViewCallbacks.
 */
package com.lorradex.ao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.zenrarix.callback.ViewCallbacks;
import com.lorradex.meta.Metadata2;

import unnamed.MiscUtils;

@Metadata2(value = {0, 1, 32, 399})
public class UGProgressBarView extends View {

    public static interface OnProgressChangeListener {

    }

    // When true, onTouchEvent consumes down, move and up events and sets progress from the touch
    // x.
    public boolean                  interactive;
    // Pixels removed from each side to get the range that touch and milestone positions map over;
    // the track always spans the full width.
    public float                    horizontalInset;
    public float                    cornerRadius;
    // Zero or less makes the bar as tall as the view.
    public float                    lineHeight;
    // Diameter of the thumb; zero or less hides it, and with milestones it also lifts the bar by
    // its radius.
    public float                    thumbSize;
    // Thickness of the border ring, drawn inside the thumb's radius.
    public float                    thumbBorderWidth;
    public int                      trackColor              = Color.LTGRAY;
    public int                      fillColor               = Color.RED;
    public int                      thumbColor              = Color.WHITE;
    public int                      thumbBorderColor        = Color.WHITE;

    // Public, so a direct write skips clampProgress; onDraw caps the milestone index anyway.
    public float                    progress;
    // 不一定有。
    public ViewCallbacks viewCallbacks;

    // Reused on every draw so onDraw allocates no rectangles.
    public final Rect               sourceRect              = new Rect();
    public final RectF              destRect                = new RectF();
    public final Paint              paint                   = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Holds the track rectangle first, then the fill rectangle in the same draw.
    public final RectF              trackRect                           = new RectF();

    // Milestones are laid out only when both this and milestoneWidth are above zero.
    public int milestoneCount;
    public float                milestoneWidth;
    public int milestoneDotColor;
    // Each has-flag is set by its setter and never cleared; until then onDraw uses the fallback
    // value.
    public boolean              hasMilestoneDotColor;
    public float                milestoneDotSize;
    public boolean              hasMilestoneDotSize;
    public int milestoneDotReachedColor;
    public boolean              hasMilestoneReachedColor;
    // Gap between a bitmap's bottom edge and the bar's top edge.
    public float                milestoneOffsetY;
    public Bitmap                  milestoneDotBitmap;
    public Bitmap milestoneDotReachedBitmap;

    public com.lorradex.ao.UGProgressBarView.OnProgressChangeListener progressChangeListener;

    public UGProgressBarView(final Context context) {
        super(context);
    }

    // Milestone indexes run from 1 to milestoneCount and the fraction is (index - 1) / (count -
    // 1), so with 5 milestones index 3 gets 0.5; with one milestone the midpoint of the range is
    // returned.
    private float computeMilestoneX(final int milestoneIndex, final float trackStart, final float trackEnd) {
        final int milestoneCount = this.milestoneCount;
        return milestoneCount <= 1 ? (trackStart + trackEnd) / 2.0f : MiscUtils.scaleDeltaOffset(trackEnd, trackStart, (milestoneIndex - 1.0f) / (milestoneCount - 1), trackStart);
    }

    // Returns the midpoint between milestones index and index + 1, or the given edge value outside
    // 1..count-1; with 4 milestones, index 2 gives the midpoint between milestones 2 and 3.
    private float interpolateMilestoneX(final int milestoneIndex, final float startValue, final float endValue, final float trackStart, final float trackEnd) {
        return milestoneIndex <= 0 ? startValue : milestoneIndex >= this.milestoneCount ? endValue : (computeMilestoneX(milestoneIndex, trackStart, trackEnd) + computeMilestoneX(milestoneIndex + 1, trackStart, trackEnd)) / 2.0f;
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (viewCallbacks != null) { // 不一定有。
            viewCallbacks.onAttached();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (viewCallbacks != null) { // 不一定有。
            viewCallbacks.onDetached();
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        final int viewWidth = getWidth(), viewHeight = getHeight();

        // A zero-sized view draws nothing.
        if (viewWidth > 0 && viewHeight > 0) {
            if (viewWidth > 0) {
                final float barHeight = lineHeight > 0 ? lineHeight : viewHeight;
                final boolean hasMilestones = milestoneCount > 0 && milestoneWidth > 0;
                // 缩略图大小可以设置，如果没设置默认为零；
                final float thumbRadius = thumbSize > 0 ? thumbSize / 2f : 0f;

                // 1. measure
                final float centerY = hasMilestones ? viewHeight - thumbRadius - (barHeight / 2f) : viewHeight / 2f;
                // With milestones, centerY puts the bar's bottom edge thumbRadius above the view
                // bottom, leaving room above for bitmaps; with height 100, thumbSize 20 and
                // barHeight 8, centerY is 86 and the bar spans 82 to 90.
                final float barTop = centerY - barHeight / 2f;
                final float barBottom = centerY + barHeight / 2f;

                // 2. draw track
                paint.setStyle(Paint.Style.FILL);
                // The track spans the full width and ignores horizontalInset.
                paint.setColor(trackColor);
                trackRect.set(0, barTop, viewWidth, barBottom);
                canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);

                // 3. calc progress
                final float left = 0 + horizontalInset;
                // The inset range that milestone positions spread across.
                final float right = viewWidth - horizontalInset;
                final float progressX;
                if (hasMilestones && right > left) {
                    // With 4 milestones and progress 0.6, scaledProgress is 2.4, the index 2 and
                    // frontOffset 0.4; Math.min caps the index at milestoneCount, which progress 1
                    // reaches exactly.
                    final float scaledProgress = progress * milestoneCount;
                    final int milestoneIndex = Math.min((int) Math.floor(scaledProgress), milestoneCount);
                    final float frontOffset = scaledProgress - milestoneIndex;

                    // Each segment runs between midpoints of neighbouring milestones; index 0
                    // starts at x 0 and an index of count or more ends at viewWidth, so progress 0
                    // and 1 reach the view edges.
                    final float frontX = interpolateMilestoneX(milestoneIndex, 0, viewWidth, left, right);
                    final float backX = interpolateMilestoneX(milestoneIndex + 1, 0, viewWidth, left, right);
                    progressX = MiscUtils.scaleDeltaOffset(backX, frontX, frontOffset, frontX);
                } else {
                    // Without milestones, the full view width is used, not the inset range.
                    progressX = MiscUtils.scaleDeltaOffset(viewWidth, 0, progress, 0);
                }

                // At zero width the fill rectangle is skipped.
                if (progressX > 0) {// 4. draw fill
                    paint.setColor(fillColor);
                    trackRect.set(0, barTop, progressX, barBottom);
                    canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);
                }

                if (thumbSize > 0) { // 5. draw thumb
                    // A border-coloured circle with a smaller thumb-coloured circle over it leaves
                    // a ring thumbBorderWidth wide.
                    if (thumbBorderWidth > 0) {
                        paint.setColor(thumbBorderColor);
                        canvas.drawCircle(progressX, centerY, thumbRadius, paint);
                        paint.setColor(thumbColor);
                        canvas.drawCircle(progressX, centerY, thumbRadius - thumbBorderWidth, paint);
                    } else {
                        paint.setColor(thumbColor);
                        canvas.drawCircle(progressX, centerY, thumbRadius, paint);
                    }
                }

                // Drawn after the thumb, so dots and bitmaps paint over it.
                if (hasMilestones) {
                    // Without a set dot size, dots match the bar height; a size of 0 hides dots
                    // but keeps bitmaps.
                    final float dotSize = hasMilestoneDotSize ? milestoneDotSize : barHeight;
                    final float dotRadius = dotSize / 2f;
                    final boolean useDot = hasMilestones && dotSize > 0;
                    final int dotFallbackColor = hasMilestoneDotColor ? milestoneDotColor : fillColor;
                    // The reached colour falls back to the dot colour, which falls back to
                    // fillColor.
                    final int dotReachColor = hasMilestoneReachedColor ? milestoneDotReachedColor : dotFallbackColor;

                    // destRect is centred on bitmapTop, so each bitmap's bottom edge ends
                    // milestoneOffsetY above barTop.
                    final float bitmapTop = barTop - milestoneOffsetY - milestoneWidth / 2f;
                    for (int index = 1, n = this.milestoneCount; index <= n; index++) {
                        final float positionX = computeMilestoneX(index, left, right);
                        // Milestone i counts as reached at progress i / count; the small tolerance
                        // keeps a progress that lands on that value from failing through float
                        // rounding.
                        final boolean reached = progress >= index / (float) milestoneCount - 0.0001f;
                        if (useDot) {
                            paint.setColor(reached ? dotReachColor : dotFallbackColor);
                            canvas.drawCircle(positionX, centerY, dotRadius, paint);
                        }

                        final Bitmap milestoneBitmap = reached ? milestoneDotReachedBitmap : milestoneDotBitmap;
                        if (milestoneBitmap != null) {
                            // Clamps the centre so the bitmap stays inside the view; with
                            // milestoneWidth 40 and positionX 5 the centre becomes 20.
                            final float bitmapCenterX = positionX < milestoneWidth / 2f ? milestoneWidth / 2f : positionX > viewWidth - milestoneWidth / 2f ? viewWidth - milestoneWidth / 2f : positionX;
                            // The whole bitmap is scaled into a milestoneWidth square.
                            sourceRect.set(0, 0, milestoneBitmap.getWidth(), milestoneBitmap.getHeight());
                            destRect.set(bitmapCenterX - milestoneWidth / 2f, bitmapTop - milestoneWidth / 2f, bitmapCenterX + milestoneWidth / 2f, bitmapTop + milestoneWidth / 2f);
                            canvas.drawBitmap(milestoneBitmap, sourceRect, destRect, paint);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        // Callbacks run before super here, while onSizeChanged calls them after super.
        if (viewCallbacks != null) { // 不一定有。
            viewCallbacks.onLayout(left, top, right, bottom);
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (viewCallbacks != null) { // 不一定有。
            viewCallbacks.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Runs after super, so the new size is already applied.
        if (viewCallbacks != null) { // 不一定有。
            viewCallbacks.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (interactive) {
            final int action = event.getAction();
            // Other actions, such as cancel, fall through to super.
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
                final float trackStart = horizontalInset;
                final float trackEnd = getWidth() - horizontalInset;
                if (trackEnd > trackStart) {
                    // Maps x linearly across the inset range and clamps it; with width 200, inset
                    // 20 and x 110, progress becomes 90 / 160 = 0.5625.
                    progress = clampProgress((event.getX() - trackStart) / (trackEnd - trackStart));
                    invalidate();
                }
                // Consumes the event even when the width leaves no range, so the gesture stays
                // with this view.
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(final boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (viewCallbacks != null) { // 不一定有。
            viewCallbacks.onWindowFocusChanged(hasWindowFocus);
        }
    }

    // This and the other plain setters do not invalidate, so the change appears only at the next
    // draw.
    public void setCornerRadius(final float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setFillColor(final int fillColor) {
        this.fillColor = fillColor;
    }

    public void setHorizontalInset(final float horizontalInset) {
        this.horizontalInset = horizontalInset;
    }

    public void setInteractive(final boolean interactive) {
        this.interactive = interactive;
    }

    public void setLineHeight(final float lineHeight) {
        this.lineHeight = lineHeight;
    }

    // Also sets the flag that stops the fillColor fallback.
    public void setMilestoneDotColor(final int dotColor) {
        milestoneDotColor = dotColor;
        hasMilestoneDotColor = true;
        invalidate();
    }

    public void setMilestoneDotReachedColor(final int dotReachedColor) {
        milestoneDotReachedColor = dotReachedColor;
        hasMilestoneReachedColor = true;
        invalidate();
    }

    public void setMilestoneDotSize(final float dotSize) {
        milestoneDotSize = dotSize;
        hasMilestoneDotSize = true;
        invalidate();
    }

    public void setOnProgressChangeListener(final com.lorradex.ao.UGProgressBarView.OnProgressChangeListener progressChangeListener) {
        this.progressChangeListener = progressChangeListener;
    }

    // Clamps to [0,1] and redraws.
    public void setProgress(final float progress) {
        this.progress = clampProgress(progress);
        invalidate();
    }

    public void setThumbBorderColor(final int thumbBorderColor) {
        this.thumbBorderColor = thumbBorderColor;
    }

    public void setThumbBorderWidth(final float thumbBorderWidth) {
        this.thumbBorderWidth = thumbBorderWidth;
    }

    public void setThumbColor(final int thumbColor) {
        this.thumbColor = thumbColor;
    }

    public void setThumbSize(final float thumbSize) {
        this.thumbSize = thumbSize;
    }

    public void setTrackColor(final int trackColor) {
        this.trackColor = trackColor;
    }

    /**
     * Milestones
     * 
     * 缩略图据进度条偏移量，单位为px。
     */
    public void setMilestones(final int count, final float imageSize, final float offsetY) {
        // A count or imageSize of zero or less turns off all milestone drawing and the lifted bar
        // layout.
        milestoneCount = count;
        milestoneWidth = imageSize;
        milestoneOffsetY = offsetY;
        invalidate();
    }

    public void setMilestoneBitmap(final int index, final Bitmap bitmap) {
        // Index 0 is the bitmap for milestones not yet reached and index 1 for reached ones; any
        // other index returns without redrawing, and a null bitmap skips drawing for that state.
        switch (index) {
        case 0:
            milestoneDotBitmap = bitmap;
            break;
        case 1:
            milestoneDotReachedBitmap = bitmap;
            break;
        default:
            return;
        }
        invalidate();
    }

    private static float clampProgress(final float progress) {
        // NaN passes through unchanged because both comparisons are false.
        return progress < 0f ? 0f : progress > 1f ? 1f : progress;
    }

    public void setViewCallbacks(final ViewCallbacks viewCallbacks) {
        this.viewCallbacks = viewCallbacks;
    }

}
