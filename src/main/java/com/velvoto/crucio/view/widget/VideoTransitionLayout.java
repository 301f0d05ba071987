/*
 * Lets the user drag one child downward to dismiss it: the child shrinks and the black background
 * fades as it moves, and on release it either slides back or plays an exit animation. Touch events
 * go to a ViewDragHelper configured by DragCallback. Position changes flow through
 * updateDragProgress into setContentScale and setBackgroundAlpha. The child is chosen by
 * targetViewId and looked up in onFinishInflate. exitRect decides whether the exit shrinks the
 * child toward that rectangle or fades the whole layout.
 */
package com.velvoto.crucio.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.customview.widget.ViewDragHelper;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.velvoto.crucio.R;

public class VideoTransitionLayout extends FrameLayout {
    public ViewDragHelper dragHelper;
    @Nullable
    public View targetView;
    /**
     * This is set to -1 only when attributes are supplied; the single-argument constructor leaves
     * it at 0.
     */
    public int targetViewId;
    /**
     * The drag depth that scales progress and also sets the release threshold. It is a quarter of
     * the height and is recomputed on every layout.
     */
    public float dragDistance;
    public int animDuration = 200;
    public int settleDuration = 200;
    @Nullable
    public Rect exitRect;

    public VideoTransitionLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public VideoTransitionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public VideoTransitionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout.
        return true;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        dragDistance = getHeight() / 4f;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (targetViewId != -1) {
            targetView = findViewById(targetViewId);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // This drives the slide started by smoothSlideViewTo; each invalidate schedules another
        // frame until the settle ends.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    public void setViewDragStateChangedListener(@Nullable ViewDragStateListener listener) {
    }

    public void setEnterAnimationListener(@Nullable EnterAnimationListener enterAnimationListener) {
    }

    public void setExitAnimationListener(@Nullable ExitAnimationListener exitAnimationListener) {
    }

    public void setExitRect(@Nullable Rect exitRect) {
        this.exitRect = exitRect;
    }

    public final void setBackgroundAlpha(float alpha, int maxAlpha) {
        // The fraction scales maxAlpha and is truncated, e.g. 0.5 with 255 gives alpha 127 on
        // black.
        int color = ColorUtils.setAlphaComponent(Color.BLACK, (int) (maxAlpha * alpha));
        setBackgroundColor(color);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VideoTransitionLayout);
            // When attributes are missing, the target id falls back to -1 and both durations to
            // 200 ms. The helper is created afterwards on every constructor path because every
            // touch method uses it.
            targetViewId = array.getResourceId(2, -1);
            animDuration = array.getInteger(1, 200);
            settleDuration = array.getInteger(0, 200);
            array.recycle();
        }

        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public class DragCallback extends ViewDragHelper.Callback {
        public int dragTop = 0;

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the child whose id matches targetViewId can be captured and dragged.
            return child.getId() == targetViewId;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return left;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // The child cannot go above its starting top of 0; downward movement has no limit.
            return Math.max(top, 0);
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // A nonzero vertical range lets the helper take over vertical drags past the touch
            // slop. The horizontal range of 0 keeps sideways moves from starting a drag.
            return 1;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return 0;
        }

        @Override
        public void onViewDragStateChanged(int state) {
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            dragTop = top;
            updateDragProgress(top);
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            if (targetView == null) {
                return;
            }

            // The child exits on a downward fling faster than 1000 px per second, or when it sits
            // deeper than dragDistance. Otherwise it slides back to 0,0, and invalidate starts the
            // computeScroll settle loop.
            if (yvel > 1000f || dragTop > dragDistance) {
                startExitAnimation();
            } else {
                dragHelper.smoothSlideViewTo(targetView, 0, 0);
                invalidate();
            }
        }
    }

    // 更新拖动时的动画
    public final void updateDragProgress(int top) {
        if (targetView == null) {
            return;
        }

        // Progress falls by 0.3 per pixel of depth relative to dragDistance and is clamped to
        // 0..1. For example, dragDistance 500 and top 500 give 0.7, so scale 0.7 and alpha 178.
        // Scale reaches its 0.4 floor at top 1000, and the background reaches 0 near 1667.
        float progress = Math.min(Math.max(0, (dragDistance - top * 0.3f) / dragDistance), 1);
        setContentScale(progress);
        setBackgroundAlpha(progress, 255);
    }

    // 计算结束动画的 Rect
    public final void computeExitRect() {
        // A rect already supplied through setExitRect is kept, and nothing happens while the child
        // is unscaled.
        if (exitRect != null) {
            return;
        }
        if (targetView == null || targetView.getScaleX() == 1) {
            return;
        }

        // This centres the child's scaled size in the layout, e.g. 1000 by 2000 at scale 0.5 gives
        // Rect(250, 500, 750, 1500).
        int targetWidth = (int) (getWidth() * targetView.getScaleX());
        int targetHeight = (int) (getHeight() * targetView.getScaleY());

        int leftMargin = (getWidth() - targetWidth) / 2;
        int topMargin = (getHeight() - targetHeight) / 2;

        exitRect = new Rect(leftMargin, topMargin, leftMargin + targetWidth, topMargin + targetHeight);
    }

    public final void setContentScale(float scale) {
        if (targetView == null) {
            return;
        }

        scale = Math.max(scale, 0.4f);
        targetView.setScaleX(scale);
        targetView.setScaleY(scale);
    }

    public void startExitAnimation() {
        ValueAnimator animator;
        Drawable bgDrawable = getBackground();
        // Alpha starts at 255 unless the background is a ColorDrawable, in which case the fade
        // starts from its current alpha as left by the drag.
        int bgAlpha = 255;
        if (bgDrawable instanceof ColorDrawable) {
            bgAlpha = ((ColorDrawable) bgDrawable).getAlpha();
        }
        long duration = animDuration;

        // Without both an exit rect and a target, the child slides back while the whole layout
        // fades from opaque to transparent.
        if (exitRect == null || targetView == null) {
            if (targetView != null) {
                dragHelper.smoothSlideViewTo(targetView, 0, 0);
                invalidate();
            }
            animator = ObjectAnimator.ofFloat(this, ALPHA, 1, 0);
        } else {
            computeExitRect();

            // 初始状态
            animator = ValueAnimator.ofFloat(0, 1);
            final int exitRectWidth = exitRect.right - exitRect.left;
            final int exitRectHeight = exitRect.bottom - exitRect.top;
            final int[] location = new int[2];
            targetView.getLocationOnScreen(location);
            // Smaller children exit faster, with a 150 ms floor. For example, 200 ms at scale 0.7
            // gives 140 and so becomes 150, while scale 0.9 gives 180.
            duration = (long) Math.max(animDuration * targetView.getScaleX(), 150);

            final int originalWidth = (int) (getWidth() * targetView.getScaleX());
            final int originalHeight = (int) (getHeight() * targetView.getScaleY());
            final int originalTop = location[1];
            final int originalLeft = location[0];

            // The scale is replaced by real width, height and margins of the same scaled size at
            // the child's screen position, read before scale resets to 1, so the animator can
            // interpolate plain layout values. The cast requires the child to carry FrameLayout
            // parameters.
            FrameLayout.LayoutParams layoutParams = (LayoutParams) targetView.getLayoutParams();
            layoutParams.height = originalHeight;
            layoutParams.width = originalWidth;
            layoutParams.topMargin = originalTop;
            layoutParams.leftMargin = originalLeft;

            targetView.setLayoutParams(layoutParams);
            targetView.setScaleX(1);
            targetView.setScaleY(1);

            final int finalBgAlpha = bgAlpha;
            animator.addUpdateListener(animation -> {
                float value = animation.getAnimatedFraction();

                LayoutParams lp = (LayoutParams) targetView.getLayoutParams();
                // Each frame moves linearly, by the eased fraction, from the original box to
                // exitRect. For example, width 700 toward 200 at fraction 0.5 gives 450, while the
                // background fades from its starting alpha to 0.
                lp.width = (int) (originalWidth + (exitRectWidth - originalWidth) * value);
                lp.height = (int) (originalHeight + (exitRectHeight - originalHeight) * value);
                lp.topMargin = (int) (originalTop + (exitRect.top - originalTop) * value);
                lp.leftMargin = (int) (originalLeft + (exitRect.left - originalLeft) * value);

                targetView.setLayoutParams(lp);
                setBackgroundAlpha(1 - value, finalBgAlpha);
            });
        }

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.setDuration(duration);
        animator.start();
    }

    public interface EnterAnimationListener {
    }

    public interface ExitAnimationListener {
    }

    public interface ViewDragStateListener {
    }
}
