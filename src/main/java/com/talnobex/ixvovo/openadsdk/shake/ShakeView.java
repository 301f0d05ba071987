/*
 * Draws a small rocking phone icon as a shake prompt and ties the ShakeManager's lifecycle to the
 * view's attachment. A repeating ValueAnimator feeds angles through updateRotation into rotation,
 * and onDraw rotates the phone bitmap by that angle about a point near the top middle of the view.
 * The view measures to its fixed width and height, and onMeasure must run before onDraw because it
 * fills the rectangles used for drawing. Attaching starts the animation and the manager only when
 * AdUtils.canShake accepts the ad; detaching recycles the bitmap, drops the animator and stops the
 * manager.
 */
package com.talnobex.ixvovo.openadsdk.shake;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.talnobex.appsdkdex.R;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.shake2.AdInfo2;
import com.talnobex.ixvovo.openadsdk.shake2.ShakeInfo;
import com.talnobex.ixvovo.openadsdk.shake2.ShakeManager;
import com.talnobex.ixvovo.openadsdk.util.AdUtils;
import com.talnobex.ixvovo.openadsdk.util.DensityUtils;

public class ShakeView extends View {

    public Bitmap phoneBitmap;
    public Paint paint;
    public ValueAnimator animator;
    public ValueAnimator.AnimatorUpdateListener updateListener;
    public Context context;
    /**
     * Fixed measured size in px; onMeasure ignores the parent's measure specs and uses these
     * values.
     */
    public int width = 150;
    public int height = 150;
    public float rotation;
    public Rect phoneRect, drawRect;
    public int[] sizes;
    /**
     * Layout box for the phone in px; the bitmap itself is drawn at half of each dimension.
     */
    public int imageWidth = 90;
    public int imageHeight = 132;

    public AdInfo2 adInfo;
    public INativeAd nativeAd;
    public ShakeInfo shakeInfo;

    /**
     * Stores the ad info that onAttachedToWindow later passes to ShakeManager.startShake.
     */
    public void bindAdInfo(AdInfo2 adInfo, boolean isSlide) {
        this.adInfo = adInfo;
        requestLayout();
    }

    public ShakeView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Decoded at half width and height through decodeSampledBitmap.
        phoneBitmap = decodeSampledBitmap(context.getResources(), R.drawable.fanti_shape_shake_phone);
        sizes = new int[]{imageWidth, imageHeight};
        paint = new Paint();
        phoneRect = new Rect();
        drawRect = new Rect();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        createAnimator();
    }

    /**
     * Runs on each animator frame through the method reference set in createAnimator;
     * postInvalidate schedules a redraw with the new angle.
     */
    public void updateRotation(ValueAnimator animation) {
        rotation = (float) animation.getAnimatedValue();
        ShakeView.this.postInvalidate();
    }

    private void createAnimator() {
        // Angles in degrees, 0, 20, -30, 20, -10 and 0, over each 1000 ms cycle after a 333 ms
        // start delay, repeating without end.
        animator = ValueAnimator.ofFloat(0, 20, -30, 20, -10, 0);
        animator.setDuration(1000);
        animator.setStartDelay(333);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        // The listener is kept in a field so release can remove the same instance.
        updateListener = this::updateRotation;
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
        if (phoneBitmap == null) {
            phoneBitmap = decodeSampledBitmap(context.getResources(), R.drawable.fanti_shape_shake_phone);
        }
        if (animator == null) {
            createAnimator();
        }
        // When canShake rejects the ad, the animator is paused and the view hidden without
        // starting the manager; otherwise the config is set before startShake.
        if (!AdUtils.canShake(nativeAd)) {
            if (animator != null) {
                animator.pause();
            }
            setVisibility(GONE);
        } else {
            startAnimation();
            ShakeManager.getInstance().setConfig(shakeInfo);
            ShakeManager.getInstance().startShake(context, adInfo);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.pause();
        }
        // release() recycles the bitmap and drops the animator; onAttachedToWindow recreates both
        // when the view is attached again.
        release();
        ShakeManager.getInstance().stopShake();
        SdkLogger.logDebug("ShakeView", "onDetachedFromWindow");
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (phoneBitmap != null) {
            canvas.save();
            // The pivot is the centre of phoneRect raised by 20 px: with width 150 the centre is
            // (75, 66), so the phone rotates about (75, 46).
            canvas.translate(phoneRect.centerX(), phoneRect.centerY() - 20);
            canvas.rotate(rotation);
            canvas.drawBitmap(phoneBitmap, null, drawRect, paint);
            canvas.restore();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int screenWidth = width;
        int topPadding = DensityUtils.dp2px(getContext(), 10);
        if (phoneRect != null) {
            // Centres a 90x132 box horizontally in the final width; with a 150 px
            // measure it spans 30..120 across and 0..132 down.
            phoneRect.set(screenWidth / 2 - sizes[0] / 2, 0, screenWidth / 2 + sizes[0] / 2, sizes[1]);
        }
        if (drawRect != null) {
            // Quarter extents centred on the origin: 90 / 4 = 22 and 132 / 4 = 33 give a 44 by 66
            // px rectangle, so the bitmap turns about its own centre at about half the box size.
            drawRect.set(-sizes[0] / 4, -sizes[1] / 4, sizes[0] / 4, sizes[1] / 4);
        }
        // Always reports width by height, whatever the parent asks for.
        setMeasuredDimension(width, height);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Null checks make repeat calls do nothing; afterwards onDraw paints nothing until
     * onAttachedToWindow rebuilds the bitmap and animator.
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

    /**
     * The first decode with inJustDecodeBounds only reads the dimensions and returns no bitmap;
     * the second, with inSampleSize 2, yields half the width and height, a quarter of the pixels
     * of a decode at sample size 1.
     */
    public static Bitmap decodeSampledBitmap(Resources resources, int resourcesId) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resourcesId, options);
        options.inSampleSize = 2;
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeResource(resources, resourcesId, options);
    }

    public void setNativeAd(INativeAd ad) {
        nativeAd = ad;
    }

    public void setShakeInfo(ShakeInfo shakeInfo) {
        this.shakeInfo = shakeInfo;
    }


}
