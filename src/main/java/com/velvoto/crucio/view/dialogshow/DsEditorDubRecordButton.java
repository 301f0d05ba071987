/*
 * Draws a fixed-size round record button with a solid inner circle and a translucent ring whose
 * size is animated by the activated state. Turning activation on grows the ring from where it is
 * to the largest radius, then pulses it endlessly between the two outer radii. Turning it off
 * cancels that and shrinks the ring back into the inner circle. Each animator writes currentRadius
 * and invalidates, and onDraw reads it, so that field is the state the animations and drawing
 * share. The icon shows only while not activated.
 */
package com.velvoto.crucio.view.dialogshow;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.velvoto.crucio.R;
import li.etc.skycommons.view.DimenUtils;

public class DsEditorDubRecordButton extends View {
    private final PointF center = new PointF();
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AnimatorSet pulseAnimator;
    private ValueAnimator shrinkAnimator;
    /**
     * Ring radius in pixels; at or below innerRadius no ring is drawn, so its initial 0 means no
     * ring.
     */
    private float currentRadius;
    private int innerRadius;
    private int pulseMinRadius;
    private int pulseMaxRadius;
    /**
     * Shared by the grow, pulse and shrink animators, so each one's duration is proportional to
     * the pixels it travels.
     */
    private float millisPerPixel;
    private Drawable icon;
    private int iconSize;

    public DsEditorDubRecordButton(Context context) {
        super(context);
        init(context);
    }

    public DsEditorDubRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DsEditorDubRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DsEditorDubRecordButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        innerRadius = DimenUtils.dp(28f);
        pulseMinRadius = DimenUtils.dp(32f);
        pulseMaxRadius = DimenUtils.dp(36f);
        // integer division
        millisPerPixel = 1000L / (pulseMaxRadius - innerRadius);

        iconSize = DimenUtils.dp(24f);
        icon = ContextCompat.getDrawable(context, R.drawable.ic_ds_dub_record);

        circlePaint.setColor(0xff45ddea);
        ringPaint.setColor(0x4d45ddea);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored: the view is always a square just wide enough for the largest
        // ring, 72dp per side.
        setMeasuredDimension(pulseMaxRadius * 2, pulseMaxRadius * 2);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Center and icon bounds depend only on the view size, so they are recomputed only when
        // the layout changed.
        if (!changed) {
            return;
        }

        center.set(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);

        icon.setBounds((int) (center.x - iconSize / 2f),
                (int) (center.y - iconSize / 2f),
                (int) (center.x + iconSize / 2f),
                (int) (center.y + iconSize / 2f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (currentRadius > innerRadius) {
            canvas.drawCircle(center.x, center.y, currentRadius, ringPaint);
        }
        canvas.drawCircle(center.x, center.y, innerRadius, circlePaint);

        if (!isActivated()) {
            icon.draw(canvas);
        }
    }

    @Override
    public void setActivated(boolean activated) {
        // isActivated() still returns the old state here because super.setActivated runs last, so
        // these branches catch the off-to-on and on-to-off transitions and a repeated call with
        // the same value starts nothing.
        if (!isActivated() && activated) {
            if (shrinkAnimator != null) {
                shrinkAnimator.removeAllListeners();
                shrinkAnimator.cancel();
                shrinkAnimator = null;
            }

            // A grow that interrupts a shrink continues from the current radius instead of jumping
            // back. If dp(28) is 56 px and dp(36) is 72 px, millisPerPixel is 1000 / 16 = 62, so a
            // grow from 56 px lasts 62 * 16 = 992 ms.
            float startRadius = (currentRadius > innerRadius) ? currentRadius : innerRadius;
            ValueAnimator grow = ValueAnimator.ofFloat(startRadius, pulseMaxRadius);
            grow.addUpdateListener(this::onGrowUpdate);
            grow.setDuration((long) (millisPerPixel * (pulseMaxRadius - startRadius)));

            ValueAnimator pulse = ValueAnimator.ofFloat(pulseMaxRadius, pulseMinRadius);
            pulse.addUpdateListener(this::onPulseUpdate);
            // Each pass takes twice the per-pixel time of the grow, so the pulse is slower;
            // REVERSE with INFINITE repeats swings it back and forth after the grow ends.
            pulse.setDuration((long) (millisPerPixel * 2 * (pulseMaxRadius - pulseMinRadius)));
            pulse.setRepeatMode(ValueAnimator.REVERSE);
            pulse.setRepeatCount(ValueAnimator.INFINITE);

            pulseAnimator = new AnimatorSet();
            pulseAnimator.playSequentially(grow, pulse);
            pulseAnimator.start();

        } else if (isActivated() && !activated) {
            if (pulseAnimator != null) {
                pulseAnimator.removeAllListeners();
                pulseAnimator.cancel();

                pulseAnimator = null;

                shrinkAnimator = ValueAnimator.ofFloat(currentRadius, innerRadius);
                shrinkAnimator.addUpdateListener(this::onShrinkUpdate);
                // Duration follows the distance left: a ring caught at 68 px with 62 ms per pixel
                // shrinks to 56 px in 62 * 12 = 744 ms.
                shrinkAnimator.setDuration((long) (millisPerPixel * (currentRadius - innerRadius)));
                shrinkAnimator.start();
            }
        }
        super.setActivated(activated);
    }

    private void onGrowUpdate(ValueAnimator valueAnimator) {
        currentRadius = (float) valueAnimator.getAnimatedValue();
        invalidate();
    }

    private void onPulseUpdate(ValueAnimator valueAnimator) {
        currentRadius = (float) valueAnimator.getAnimatedValue();
        invalidate();
    }

    private void onShrinkUpdate(ValueAnimator valueAnimator) {
        currentRadius = (float) valueAnimator.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels running animations so they stop driving redraws of a detached view.
        if (pulseAnimator != null) {
            pulseAnimator.removeAllListeners();
            pulseAnimator.cancel();
        }

        if (shrinkAnimator != null) {
            shrinkAnimator.removeAllListeners();
            shrinkAnimator.cancel();
        }
    }
}
