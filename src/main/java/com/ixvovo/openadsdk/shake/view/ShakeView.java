/*
 * Draws a shake prompt: a circle image with a phone image rocking inside it, and a title and a
 * message line below. The same view also links its window lifetime to the shared ShakeManager's
 * sensor helper. onMeasure lays out the circle, phone and text rectangles, and the animator writes
 * a rotation angle that onDraw applies to the phone. On attach the view hands its ShakeInfo and
 * listener to the ShakeManager singleton, replaces any existing AdSensorHelper, configures it,
 * registers it for sensor events and starts it; on detach it stops and clears that helper.
 * setShakeInfo and bindAdInfo must run before attachment, because their values are read only
 * there.
 */
package com.ixvovo.openadsdk.shake.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.ixvovo.openadsdk.shake.AdSensorHelper;
import com.ixvovo.openadsdk.utils.DimenUtil;
import com.talnobex.appsdkdex.R;

import java.lang.ref.WeakReference;

import app.media2.ShakeInfo;
import app.media2.Logger;
import app.media2.ShakeListener;
import app.media2.ShakeManager;
import app.media2.ShakeManager.ShakeManagerCallback;

public final class ShakeView extends View {

    public Bitmap circleBitmap;
    public Context context;
    public Rect phoneBounds;
    /**
     * Phone rectangle centred on the origin, so that after onDraw translates to phoneBounds'
     * centre the rotation pivots around the phone's middle.
     */
    public Rect phoneDrawRect;
    public Bitmap phoneBitmap;
    public Rect circleRect;
    public Rect textRect;
    public String shakeText;
    public String jumpText;
    public int textColor;
    public int messageColor;
    public Paint textPaint;
    public Paint fillPaint;
    public ValueAnimator animator;
    public ValueAnimator.AnimatorUpdateListener updateListener;
    public ShakeListener adInfo;
    public int visibility;
    public ShakeInfo shakeInfo;
    /**
     * Rotation angle in degrees, written by the animator's update listener and applied to the
     * canvas in onDraw.
     */
    public float rotation;
    public int iconSize;
    /**
     * Index 0 is the phone image width and index 1 its height; both phoneBounds and phoneDrawRect
     * are sized from these.
     */
    public int[] iconSizes;
    /**
     * Height passed to setMeasuredDimension: 220dp from the constructor, or 190dp once bindAdInfo
     * has run.
     */
    public int viewHeight;
    public float titleTextSize;
    public float messageTextSize;
    public float textHeight;
    public float spacing;

    public int textPadding;
    public int imagePadding;
    public Rect buttonRect;

    public volatile boolean started = false;

    public final int stateNone = -1;
    public final int stateIdle = 0;
    public final int stateShaking = 1;
    public final int stateFinished = 2;
    public final int shakeMode = 1;
    public final int shakeThreshold = 50;

    public ShakeView(Context context) {
        super(context);
        this.context = context;

        phoneBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.fanti_shape_shake_phone);
        circleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.fanti_splash_shake_circle);
        // Each size is converted from dp to pixels once here, so later changes in display density
        // are not reflected.
        iconSize = DimenUtil.dp2px(context, 112);
        viewHeight = DimenUtil.dp2px(context, 220);
        iconSizes = new int[]{
                DimenUtil.dp2px(context, 30),
                DimenUtil.dp2px(context, 44)
        };

        titleTextSize = DimenUtil.dp2px(context, 16);
        messageTextSize = DimenUtil.dp2px(context, 16);
        textHeight = DimenUtil.dp2px(context, 22);
        spacing = DimenUtil.dp2px(context, 17);

        textPadding = DimenUtil.dp2px(context, 8);
        imagePadding = DimenUtil.dp2px(context, 8);

        fillPaint = new Paint();
        phoneBounds = new Rect();
        phoneDrawRect = new Rect();
        circleRect = new Rect();
        textRect = new Rect();
        buttonRect = new Rect();

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);

        if (TextUtils.isEmpty(shakeText)) {
            shakeText = "摇一摇";
        }

        jumpText = "互动跳转详情页面或第三方应用";
        textColor = Color.parseColor("#ffffff");
        messageColor = Color.parseColor("#ffffff");

        createAnimator();
        setBackgroundResource(R.drawable.fanti_ad_splash_shake_background);
    }

    private void createAnimator() {
        // Keyframes in degrees: the phone tilts to 20, swings to -30, back to 20, then -10, and
        // settles at 0, taking one second per cycle and restarting without end.
        animator = ValueAnimator.ofFloat(0f, 20f, -30f, 20f, -10f, 0f);
        animator.setDuration(1000);
        animator.setStartDelay(333);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);

        updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animator) {
                rotation = (Float) animator.getAnimatedValue();
                // postInvalidate schedules a redraw so onDraw picks up the new rotation on every
                // animation frame.
                postInvalidate();
            }
        };
        animator.addUpdateListener(updateListener);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach recycles and nulls the phone bitmap and the animator, so both are rebuilt here
        // when the view is attached again.
        if (phoneBitmap == null) {
            phoneBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.fanti_shape_shake_phone);
        }
        if (animator == null) {
            createAnimator();
        }
        if (animator != null) {
            animator.start();
        }
        Logger.debug("ShakeView", "onAttachedToWindow");
        // The ShakeInfo and listener are copied into the singleton only at this point; values set
        // after attachment do not reach the manager until the next attach.
        ShakeManager.getInstance().shakeInfo = shakeInfo;
        ShakeManager shakeManager = ShakeManager.getInstance();
        // Held through a weak reference, so the manager alone does not keep the listener
        // reachable.
        shakeManager.listenerRef = new WeakReference<>(adInfo);
        shakeManager.context = context;
        // Only one helper lives in the manager, so any previous helper is stopped before a new one
        // replaces it.
        if (shakeManager.adSensorHelper != null) {
            shakeManager.adSensorHelper.stop();
        }
        shakeManager.adSensorHelper = new AdSensorHelper(AdSensorHelper.InteractType.SHAKE, context);
        ShakeInfo shakeInfo = shakeManager.shakeInfo;
        shakeManager.adSensorHelper.shakeInfo = shakeInfo;
        if (shakeInfo != null) {
            // A mode of zero or less leaves the helper's default shake mode unchanged.
            if (shakeInfo.mode > 0) {
                shakeManager.adSensorHelper.shakeMode = shakeInfo.mode;
            }

            // Enabling this adds gyroscope registration on top of the accelerometer in the
            // registration block below.
            if (shakeInfo.enabled) {
                shakeManager.adSensorHelper.gyroscopeMode = 1;
            }

            if (shakeManager.adSensorHelper.interactType == AdSensorHelper.InteractType.SHAKE) {
                shakeManager.adSensorHelper.textColor = shakeInfo.primaryColor;
                shakeManager.adSensorHelper.drawableColor = shakeInfo.secondaryColor;
                shakeManager.adSensorHelper.handsDrawableColor = shakeInfo.accentColor;
            } else {
                shakeManager.adSensorHelper.textColor = shakeInfo.textColor;
                shakeManager.adSensorHelper.drawableColor = shakeInfo.hintColor;
                shakeManager.adSensorHelper.handsDrawableColor = shakeInfo.borderColor;
            }

            // The threshold is overridden only when a ShakeInfo is present; otherwise the helper
            // keeps its own default.
            shakeManager.adSensorHelper.shakeThreshold = 5000;
        }

        shakeManager.adSensorHelper.listener = new ShakeManagerCallback(shakeManager);
        AdSensorHelper sensorHelper = shakeManager.adSensorHelper;
        sensorHelper.visible = true;
        // The registered flag prevents registering the same listener twice; if no SensorManager is
        // available, the flag stays false and no sensor is registered.
        if (!sensorHelper.registered) {
            SensorManager sensorManager = (SensorManager) sensorHelper.context.getSystemService(Context.SENSOR_SERVICE);
            sensorHelper.sensorManager = sensorManager;
            if (sensorManager != null) {
                // Shaking uses the accelerometer (plus the gyroscope in gyroscope mode); flipping uses the gyroscope only
                AdSensorHelper.InteractType interactType = sensorHelper.interactType;
                if (interactType == AdSensorHelper.InteractType.SHAKE) {
                    sensorManager.registerListener(sensorHelper, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
                    if (sensorHelper.gyroscopeMode == 1) {
                        sensorManager = sensorHelper.sensorManager;
                        sensorManager.registerListener(sensorHelper, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_NORMAL);
                    }
                } else if (interactType == AdSensorHelper.InteractType.FLIP) {
                    sensorManager.registerListener(sensorHelper, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_NORMAL);
                }
                sensorHelper.registered = true;
            }
        }
        // Sample history and timing are reset before start, so values left from an earlier session
        // do not feed into the new detection.
        sensorHelper.lastValues = new float[3];
        sensorHelper.startTime = SystemClock.elapsedRealtime();
        sensorHelper.lastTime = 0L;
        sensorHelper.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.debug("ShakeView", "onDetachedFromWindow");
        if (animator != null) {
            animator.pause();
        }

        // Cancel stops the animation, and removing the listener ends further rotation updates and
        // redraws from this animator.
        if (animator != null) {
            animator.cancel();
            if (updateListener != null) {
                animator.removeUpdateListener(updateListener);
            }

            // The animator and phone bitmap are released here; onAttachedToWindow rebuilds both
            // when the view is attached again.
            animator = null;
        }

        // The bitmap is recycled to free its pixel memory; onDraw skips it while it is null.
        if (phoneBitmap != null) {
            phoneBitmap.recycle();
            phoneBitmap = null;
        }

        // Stopping the helper and clearing it from the manager ends sensor callbacks;
        // onWindowVisibilityChanged then returns early because no helper exists.
        ShakeManager shakeManager = ShakeManager.getInstance();
        AdSensorHelper sensorHelper = shakeManager.adSensorHelper;
        if (sensorHelper != null) {
            sensorHelper.stop();
        }

        shakeManager.adSensorHelper = null;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (circleBitmap != null) {
            // A null source rectangle draws the whole bitmap scaled into circleRect.
            canvas.drawBitmap(circleBitmap, null, circleRect, fillPaint);
        }

        if (phoneBitmap != null) {
            // save and restore keep the translate and rotate confined to the phone, so the text
            // below is drawn unrotated.
            canvas.save();
            canvas.translate((float) phoneBounds.centerX(), (float) phoneBounds.centerY());
            canvas.rotate(rotation);
            canvas.drawBitmap(phoneBitmap, null, phoneDrawRect, fillPaint);
            canvas.restore();
        }

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        textPaint.setTextSize(titleTextSize);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Offsetting the centre by half of (ascent + descent) centres the glyphs vertically. For
        // example, with ascent -15 and descent 4, the baseline sits 5.5px below textRect's centre.
        float titleBaseline = textRect.centerY() - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(shakeText, textRect.centerX(), titleBaseline, textPaint);

        textPaint.setColor(messageColor);
        textPaint.setTextSize(messageTextSize);
        metrics = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting it places the message's glyph tops textPadding below
        // the bottom of the title rectangle.
        float messageBaseline = textRect.bottom + textPadding - metrics.ascent;
        canvas.drawText(jumpText, textRect.centerX(), messageBaseline, textPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = this.getMeasuredWidth();
        int top = DimenUtil.dp2px(this.getContext(), 10.0F);
        int phoneTop;
        if (this.circleRect != null) {
            phoneTop = width / 2;
            this.circleRect.set(phoneTop - this.iconSize / 2, top, phoneTop + this.iconSize / 2, top + this.iconSize);
        }

        phoneTop = this.iconSize / 2;
        int[] sizes = this.iconSizes;
        // Despite its name this is the phone's top edge. In dp, ignoring rounding, it is 10 + (56
        // - 22) = 44, so the 44dp-tall phone spans 44 to 88 and its centre at 66 matches the
        // centre of the 112dp circle drawn from 10 to 122.
        int left = top + (phoneTop - sizes[1] / 2);
        Rect rect;
        if (this.phoneBounds != null) {
            rect = this.phoneBounds;
            phoneTop = width / 2;
            int sz = this.iconSizes[0];
            int height = this.iconSizes[1];
            rect.set(phoneTop - sz / 2, left, phoneTop + sz / 2, left + height);
        }

        if (this.phoneDrawRect != null) {
            rect = this.phoneDrawRect;
            int[] drawSizes = this.iconSizes;
            int drawWidth = drawSizes[0];
            int drawHeight = drawSizes[1];
            // Halving each size keeps the rectangle centred on the origin; odd pixel sizes lose
            // one pixel to integer division.
            rect.set(-drawWidth / 2, -drawHeight / 2, drawWidth / 2, drawHeight / 2);
        }

        // Text starts below the circle: 10dp top margin + 112dp icon + imagePadding, which is
        // 130dp with the default 8dp padding, and the rectangle is textHeight (22dp) tall.
        top = DimenUtil.dp2px(this.getContext(), 10.0F) + this.iconSize + this.imagePadding;
        this.textRect.set(this.getPaddingLeft(), top, width - this.getPaddingRight(), top + (int) this.textHeight);
        this.setMeasuredDimension(widthMeasureSpec, this.viewHeight);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        this.visibility = visibility;
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        AdSensorHelper sensorHelper;
        // A value of 0 is View.VISIBLE; any other window visibility marks the helper as not
        // visible. With no helper, before attach or after detach, nothing happens.
        if (visibility == 0) {
            sensorHelper = ShakeManager.getInstance().adSensorHelper;
            if (sensorHelper == null) {
                return;
            }

            sensorHelper.visible = true;
        } else {
            sensorHelper = ShakeManager.getInstance().adSensorHelper;
            if (sensorHelper == null) {
                return;
            }

            sensorHelper.visible = false;
        }
    }

    public final void bindAdInfo(ShakeListener adInfo) {
        this.adInfo = adInfo;
        // The shorter 190dp height takes effect through requestLayout, since onMeasure reapplies
        // viewHeight.
        viewHeight = DimenUtil.dp2px(getContext(), 190F);
        setMeasuredDimension(getMeasuredWidth(), viewHeight);
        requestLayout();
    }

    public final void setShakeInfo(ShakeInfo shakeInfo) {
        this.shakeInfo = shakeInfo;
    }

    /**
     * The argument is in dp and converted to pixels; the new image padding moves the text only on
     * the next measure pass.
     */
    public final void setImagePadding(int padding) {
        if (getContext() != null) {
            imagePadding = DimenUtil.dp2px(getContext(), padding);
        }
    }

    public final void setTextPadding(int padding) {
        if (getContext() != null) {
            textPadding = DimenUtil.dp2px(getContext(), padding);
        }
    }

    /**
     * Unlike setMessageTextSize, the value is stored as raw pixels without dp conversion and is
     * not checked for positivity; it is used on the next draw.
     */
    public final void setTitleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public final void setMessageTextSize(float messageTextSize) {
        // Zero or negative sizes are ignored, keeping the previous size; valid values are taken in
        // dp and converted to pixels.
        if (getContext() != null && messageTextSize > 0f) {
            this.messageTextSize = DimenUtil.dp2px(getContext(), messageTextSize);
        }
    }
}
