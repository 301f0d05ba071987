/*
 * Draws a shake prompt for a splash ad: a circle image with a phone image inside it that rocks
 * back and forth. A repeating ValueAnimator writes each angle into rotation and posts an
 * invalidate, and onDraw then rotates the phone about its own centre by that angle. onMeasure
 * fills the rectangles that onDraw reads, so a measure pass must come before drawing. Attaching
 * starts the animation and the ShakeManager only when AdUtils.canShake accepts the ad, and
 * otherwise hides the view. Detaching releases the animator and phone bitmap and stops the
 * manager, and window visibility pauses or resumes the manager.
 */
package com.talnobex.ixvovo.openadsdk.shake;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.talnobex.appsdkdex.R;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.shake.ShakeAdInfo;
import com.talnobex.ixvovo.openadsdk.shake.ShakeInfo;
import com.talnobex.ixvovo.openadsdk.shake2.ShakeManager;
import com.talnobex.ixvovo.openadsdk.util.AdUtils;
import com.talnobex.ixvovo.openadsdk.util.DensityUtils;

public class ShakeSplashView extends View {
    /**
     * phoneBitmap is recycled and set to null by release and decoded again on attach; circleBitmap
     * is decoded once in init and kept across detaches.
     */
    public Bitmap phoneBitmap, circleBitmap;
    public Paint paint;
    public Paint titlePaint;
    public ValueAnimator animator;
    public ValueAnimator.AnimatorUpdateListener updateListener;
    public Context context;
    public int viewHeight;
    public volatile boolean released = false;
    public float rotation;
    public int iconSize;
    /**
     * phoneRect places the phone in view coordinates, while phoneDrawRect is the same size centred
     * on the origin so the canvas can be rotated about the phone's centre; textRect is laid out
     * below the circle.
     */
    public Rect phoneRect, phoneDrawRect, circleRect, textRect, buttonRect;

    /**
     * Phone width and height in px, 30 dp and 44 dp.
     */
    public int[] sizes;
    public float titleTextSize;
    public float messageTextSize;
    public float buttonTextSize;
    public float hintTextSize;
    public int imagePadding, textPadding;

    public ShakeAdInfo adInfo;
    public INativeAd nativeAd;
    public ShakeInfo shakeInfo;

    public String buttonText;
    public String hintText;
    public int touchStartX;
    public int touchStartY;

    public final int NO_VALUE = -1;
    public final int ZERO = 0;
    public final int ONE = 1;
    public final int TWO = 2;
    public final int ONE_ALT = 1;
    public final int DEFAULT_LIMIT = 50;

    /**
     * Picks the height, 190 dp for the slide style or 160 dp otherwise, which replaces the 220 dp
     * set in init; requestLayout makes onMeasure run again and apply the new viewHeight.
     */
    public void bindAdInfo(ShakeAdInfo adInfo, boolean isSlide) {
        this.adInfo = adInfo;
        viewHeight = DensityUtils.dp2px(getContext(), isSlide ? 190 : 160);
        setMeasuredDimension(getMeasuredWidth(), viewHeight);
        requestLayout();
    }

    public ShakeSplashView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Converts every size from dp to px once with the given context, decodes both images and
     * builds the animator, which does not start until the view is attached.
     */
    private void init(Context context) {
        this.context = context;
        phoneBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.fanti_shape_shake_phone);
        circleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.fanti_splash_shake_circle);
        iconSize = DensityUtils.dp2px(context, 112);
        viewHeight = DensityUtils.dp2px(context, 220);
        sizes = new int[]{DensityUtils.dp2px(context, 30), DensityUtils.dp2px(context, 44)};
        titleTextSize = DensityUtils.dp2px(context, 16);
        messageTextSize = DensityUtils.dp2px(context, 16);
        buttonTextSize = DensityUtils.dp2px(context, 22);
        hintTextSize = DensityUtils.dp2px(context, 17);

        textPadding = DensityUtils.dp2px(context, 8);
        imagePadding = DensityUtils.dp2px(context, 8);

        paint = new Paint();
        phoneRect = new Rect();
        phoneDrawRect = new Rect();
        circleRect = new Rect();
        textRect = new Rect();
        buttonRect = new Rect();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        titlePaint = new Paint();
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setAntiAlias(true);

        // The button label falls back to a default when empty, while hintText is always
        // overwritten here.
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = "摇一摇";
        }
        hintText = "互动跳转详情页面或第三方应用";

        // Both touch coordinates start at NO_VALUE, which is -1.
        touchStartX = NO_VALUE;
        touchStartY = NO_VALUE;

        createAnimator();
    }

    private void createAnimator() {
        // Angles are in degrees: within each 1000 ms cycle the phone swings to 20, -30, 20 and -10
        // and back to 0, after a 333 ms start delay, and the cycle restarts without end.
        animator = ValueAnimator.ofFloat(0, 20, -30, 20, -10, 0);
        animator.setDuration(1000);
        animator.setStartDelay(333);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // postInvalidate may be called from any thread and schedules onDraw to repaint
                // with the new rotation.
                rotation = (float) animation.getAnimatedValue();
                ShakeSplashView.this.postInvalidate();
            }
        };
        animator.addUpdateListener(updateListener);
    }

    private void startAnimation() {

        if (animator != null) {
            animator.start();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        SdkLogger.logDebug("ShakeView", "onAttachedToWindow");
        // A detach releases the animator and the phone bitmap, so they are recreated here.
        if (animator == null) {
            createAnimator();
        }
        if (phoneBitmap == null) {
            phoneBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.fanti_shape_shake_phone);
        }
        // When the ad cannot shake, the view is hidden and neither the animation nor the
        // ShakeManager starts; otherwise the shake configuration is handed to the manager before
        // it is started with the context and ad info.
        if (!AdUtils.canShake(nativeAd)) {
            setVisibility(GONE);
        } else {
            startAnimation();
            ShakeManager.getInstance().setShakeInfo(shakeInfo);
            ShakeManager.getInstance().start(context, adInfo);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SdkLogger.logDebug("ShakeView", "onDetachedFromWindow");
        if (animator != null) {
            animator.pause();
        }
        // After release the animator and phone bitmap are gone until the next attach rebuilds
        // them; the manager is stopped on every detach, whether or not it was started.
        release();
        ShakeManager.getInstance().stop();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each draw skips a missing bitmap, so between release and re-attach no phone is painted.
        if (circleBitmap != null) {
            canvas.drawBitmap(circleBitmap, null, circleRect, paint);
        }

        if (phoneBitmap != null) {
            canvas.save();
            // Translating to the phone's centre and drawing into the origin-centred phoneDrawRect
            // makes canvas.rotate turn the phone about its own centre; save and restore keep this
            // transform from reaching later drawing.
            canvas.translate(phoneRect.centerX(), phoneRect.centerY());
            canvas.rotate(rotation);
            canvas.drawBitmap(phoneBitmap, null, phoneDrawRect, paint);
            canvas.restore();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //设置view宽高
        int screenWidth = getMeasuredWidth();
        int topPadding = DensityUtils.dp2px(getContext(), 10);

        if (circleRect != null) {
            // The circle is an iconSize square, centred horizontally, with its top 10 dp down.
            circleRect.set(screenWidth / 2 - iconSize / 2, topPadding, screenWidth / 2 + iconSize / 2, topPadding + iconSize);
        }
        // Centres the phone vertically inside the circle: at density 1, iconSize 112 and phone
        // height 44 give shakeTop = 56 - 22 + 10 = 44, so the phone spans 44..88 and its centre at
        // 66 matches the centre of the circle's 10..122.
        int shakeTop = iconSize / 2 - sizes[1] / 2 + topPadding;
        if (phoneRect != null) {
            phoneRect.set(screenWidth / 2 - sizes[0] / 2, shakeTop, screenWidth / 2 + sizes[0] / 2, shakeTop + sizes[1]);
        }
        if (phoneDrawRect != null) {
            phoneDrawRect.set(-sizes[0] / 2, -sizes[1] / 2, sizes[0] / 2, sizes[1] / 2);
        }
        // textRect begins 10 dp plus imagePadding below the circle's height and is one
        // buttonTextSize tall between the horizontal paddings; at density 1 that is top 130 and
        // height 22.
        int textTop = iconSize + DensityUtils.dp2px(getContext(), 10) + imagePadding;
        textRect.set(getPaddingLeft(), textTop, screenWidth - getPaddingRight(), textTop + (int) buttonTextSize);

        // The height is always viewHeight, whatever heightMeasureSpec asks for.
        setMeasuredDimension(widthMeasureSpec, viewHeight);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Keeps the latest visibility value in the public visibility field.
        this.visibility = visibility;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        SdkLogger.logDebug("ShakeView", "onWindowVisibilityChanged");
        // Any window visibility other than VISIBLE pauses the manager, and VISIBLE resumes it only
        // when canShake accepts the ad.
        if (visibility == VISIBLE) {
            if (AdUtils.canShake(nativeAd)) {
                ShakeManager.getInstance().resume();
            }
        } else {
            ShakeManager.getInstance().pause();
        }
    }

    public int visibility;

    public void setNativeAd(INativeAd ad) {
        nativeAd = ad;
    }

    public void setShakeInfo(ShakeInfo shakeInfo) {
        this.shakeInfo = shakeInfo;
    }

    /**
     * Stored as given, with no dp conversion.
     */
    public void setTitleTextSize(float textSize) {
        titleTextSize = textSize;
    }

    /**
     * Converts dp to px; a zero or negative size or a missing context keeps the old value.
     */
    public void setMessageTextSize(float textSize) {
        if (getContext() != null && textSize > 0) {
            messageTextSize = DensityUtils.dp2px(getContext(), textSize);
        }
    }

    /**
     * Takes dp and stores px; new padding values take effect on the next measure.
     */
    public void setTextPadding(int padding) {
        if (getContext() != null) {
            textPadding = DensityUtils.dp2px(getContext(), padding);
        }
    }

    public void setImagePadding(int padding) {
        if (getContext() != null) {
            imagePadding = DensityUtils.dp2px(getContext(), padding);
        }
    }

    /**
     * Each step checks for null, so a second call does nothing; afterwards onDraw skips the phone
     * until onAttachedToWindow decodes it again.
     */
    public void release() {
        if (animator != null) {
            animator.cancel();
            if (updateListener != null) {
                animator.removeUpdateListener(updateListener);
            }
            animator = null;
        }
        if (phoneBitmap != null) {
            phoneBitmap.recycle();
            phoneBitmap = null;
        }
    }
}
