/*
 * Resizes and moves one child video view between filling the layout and a smaller window below a
 * top offset. The video view comes from the id in the layout attributes, found in onFinishInflate,
 * or from setVideoView. updateVideoViewSize computes the target from the offsets, videoHeight and
 * aspectMode. It snaps on layout changes and animates over 300 ms when setVideoWindowInsets or
 * setAspectMode run while attached. Size goes through layout params and position through
 * translationY.
 */
package com.velvoto.crucio.view.widget.video;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.velvoto.crucio.R;

/**
 * 视频页的布局，直接变换播放视图的size与translationY，
 * 在全屏与缩小两种模式之间切换
 */
public class VideoScaleTransitionLayout extends RelativeLayout {
    @Nullable
    public View videoView;
    /**
     * -1 means no id was given, so onFinishInflate looks nothing up.
     */
    public int videoViewId = -1;
    public int aspectMode;
    public int topOffset;
    public int bottomOffset;
    public int videoHeight;
    public TimeInterpolator interpolator = new FastOutSlowInInterpolator();
    @Nullable
    public ValueAnimator sizeAnimator;

    public VideoScaleTransitionLayout(@NonNull Context context) {
        super(context);
        readAttributes(context, null);
    }

    public VideoScaleTransitionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public VideoScaleTransitionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VideoScaleTransitionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VideoScaleTransitionLayout);
            // Index 0 is the first attribute of the styleable; a missing value leaves -1.
            videoViewId = a.getResourceId(0, -1);
            a.recycle();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        if (videoViewId != -1) {
            videoView = findViewById(videoViewId);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Layout changes snap the video view to its target without animation, which also applies
        // values stored while detached.
        if (changed) {
            updateVideoViewSize(false);
        }
    }

    public final void updateVideoViewSize(boolean animated) {
        final int targetWidth = getMeasuredWidth();
        final int targetHeight = getMeasuredHeight();
        // Skips when there is no video view or before this layout has been measured.
        if (videoView == null || targetWidth == 0 || targetHeight == 0) {
            return;
        }

        final int targetVideoWidth;
        final int targetVideoHeight;
        final int targetVideoTop;
        // Any of topOffset, bottomOffset or videoHeight above zero selects the scaled window, the
        // same test isVideoWindowScaled makes. Without videoHeight, the height is what remains
        // between the offsets. A 1920 px tall layout with topOffset 200 gives 1720 px, and a 9:16
        // width of 1720 * 9 / 16 = 967 px after integer division.
        if (topOffset > 0 || Math.max(bottomOffset, videoHeight) > 0) {
            targetVideoHeight = videoHeight > 0 ? videoHeight : targetHeight - topOffset - bottomOffset;
            //宽高比率，mode=8时为3:4，其余为9:16
            targetVideoWidth = aspectMode != 8 ?
                    targetVideoHeight * 9 / 16 : targetVideoHeight * 3 / 4;
            targetVideoTop = topOffset;
        } else {
            targetVideoWidth = targetWidth;
            targetVideoHeight = targetHeight;
            targetVideoTop = 0;
        }


        final int videoViewWidth = videoView.getMeasuredWidth();
        final int videoViewHeight = videoView.getMeasuredHeight();
        final float videoViewTop = videoView.getTranslationY();

        // The view is already at its target, so no layout or animation is started.
        if (videoViewWidth == targetVideoWidth
                && videoViewHeight == targetVideoHeight
                && videoViewTop == targetVideoTop) {
            return;
        }

        if (!animated) {
            ViewGroup.LayoutParams params = videoView.getLayoutParams();
            params.width = targetVideoWidth;
            params.height = targetVideoHeight;
            videoView.setLayoutParams(params);

            videoView.setTranslationY(targetVideoTop);
            return;
        }

        // A running animation is cancelled. The new one starts from the view's current measured
        // size and translation, so it continues from wherever the old one stopped.
        if (sizeAnimator != null) {
            sizeAnimator.cancel();
            sizeAnimator = null;
        }

        sizeAnimator = ValueAnimator.ofFloat(0, 1);
        sizeAnimator.addUpdateListener(animation -> applyAnimationFrame(videoViewWidth, targetVideoWidth,
                videoViewHeight, targetVideoHeight, videoViewTop, targetVideoTop, animation));
        sizeAnimator.setInterpolator(interpolator);
        sizeAnimator.setDuration(300);
        sizeAnimator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        if (sizeAnimator != null) {
            sizeAnimator.cancel();
            sizeAnimator = null;
        }

        super.onDetachedFromWindow();
    }

    /**
     * Returns startValue at fraction 0 and endValue at 1. From 1080 to 967 at 0.5 it gives 1023.5,
     * which applyAnimationFrame truncates to 1023 for sizes.
     */
    public static float lerp(float startValue, float endValue, float fraction) {
        return endValue - (endValue - startValue) * (1.0f - fraction);
    }

    private void applyAnimationFrame(int startWidth, int targetWidth,
                                     int startHeight, int targetHeight,
                                     float startTop, int targetTop,
                                     ValueAnimator animation) {
        // The fraction has already passed through the interpolator, so width, height and
        // translation follow the same curve.
        float frame = animation.getAnimatedFraction();

        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        params.width = (int) lerp(startWidth, targetWidth, frame);
        params.height = (int) lerp(startHeight, targetHeight, frame);
        videoView.setLayoutParams(params);

        videoView.setTranslationY(lerp(startTop, targetTop, frame));
    }

    //清除偏移量，并将比例模式设为4
    public void collapseVideoWindow() {
        setAspectMode(4);
    }

    public boolean isVideoWindowScaled() {
        return topOffset > 0 || bottomOffset > 0 || videoHeight > 0;
    }

    /**
     * Leaves bottomOffset unchanged; when detached, the values wait for the next layout with
     * changed bounds.
     */
    public void setVideoWindowInsets(int topOffset, int videoHeight, int aspectMode) {
        this.topOffset = topOffset;
        this.videoHeight = videoHeight;
        this.aspectMode = aspectMode;

        //尚未被添加到屏幕中
        if (!ViewCompat.isAttachedToWindow(this)) {
            return;
        }

        updateVideoViewSize(true);
    }

    //清除偏移量并变换aspect mode
    public void setAspectMode(int aspectMode) {
        // With all offsets zero the video fills the layout, so aspectMode only affects size once
        // setVideoWindowInsets sets an offset or a height.
        topOffset = 0;
        bottomOffset = 0;
        videoHeight = 0;
        this.aspectMode = aspectMode;

        //尚未被添加到屏幕中
        if (!ViewCompat.isAttachedToWindow(this)) {
            return;
        }

        updateVideoViewSize(true);
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * Replaces any view found by id; it is not resized until the next layout change or inset call.
     */
    public void setVideoView(@NonNull View videoView) {
        this.videoView = videoView;
    }
}
