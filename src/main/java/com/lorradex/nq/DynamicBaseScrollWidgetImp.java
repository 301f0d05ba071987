/*
 * Cycles its children vertically in a loop, one visible at a time. onAttachedToWindow centers
 * every child, hides all but the first and posts scrollRunnable after 2500 ms. Each animateScroll
 * run slides the current child up and out while the next rises in from below, advances
 * currentIndex with wrap-around and reposts itself after 2000 ms. release removes the pending
 * callback and cancels both animators to end the loop.
 */
package com.lorradex.nq;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.lorradex.widget.WidgetModel;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 47, 2061})
public class DynamicBaseScrollWidgetImp extends DynamicBaseWidgetImp implements ScrollWidget {
    public ObjectAnimator currentAnimator;

    public ObjectAnimator nextAnimator;
    // Index of the visible child, advanced modulo the child count.
    public int currentIndex = 0;

    public DynamicBaseScrollWidgetImp(Context context, DynamicRootView dynamicRootView, WidgetModel widgetModel) {
        super(context, dynamicRootView, widgetModel);
    }

    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            animateScroll();
        }
    };

    private void animateScroll() {
        if (getChildCount() == 0) {
            // Nothing to show yet; keep the loop going in case children are added later.
            postDelayed(scrollRunnable, 2000);
            return;
        }
        // With a single child, (0 + 1) % 1 = 0, so the current and next child are the same view.
        final View currentChild = getChildAt(currentIndex);
        // Wraps to child 0 after the last one.
        final View nextChild = getChildAt((currentIndex + 1) % getChildCount());
        // The outgoing child moves up by half the container height plus its own height, for
        // example (200 + 40) / 2 = 120, while the incoming child starts that far below and ends at
        // 0.
        currentAnimator = ObjectAnimator.ofFloat(
                currentChild,
                "translationY",
                0f, -(containerHeight+getChildAt(currentIndex).getHeight())/2);

        currentAnimator.setInterpolator(new LinearInterpolator());
        currentAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden only once its slide ends, so the outgoing child stays drawn while it
                // leaves.
                currentChild.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        nextAnimator = ObjectAnimator.ofFloat(
                nextChild,
                "translationY",
                (containerHeight+nextChild.getHeight())/2,0f);
        nextAnimator.setInterpolator(new LinearInterpolator());
        nextAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible as its slide begins, since onAttachedToWindow hid every child but
                // the first.
                nextChild.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        currentAnimator.setDuration(500);
        nextAnimator.setDuration(500);

        currentAnimator.start();
        nextAnimator.start();
        // With three children the order is 0, 1, 2, 0, and so on.
        currentIndex = (currentIndex + 1) % getChildCount();

        postDelayed(scrollRunnable, 2000);
    }

    @Override
    public void release() {
        // Cancelling the pending runnable before the animators keeps a new cycle from being
        // scheduled.
        removeCallbacks(scrollRunnable);

        if (currentAnimator != null) {
            currentAnimator.removeAllUpdateListeners();
            currentAnimator.cancel();
        }
        if (nextAnimator != null) {
            nextAnimator.removeAllUpdateListeners();
            nextAnimator.cancel();
        }
        super.release();
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        for(int i=0;i<getChildCount();i++){
            View child = getChildAt(i);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
            // Centers each child vertically; for example, containerHeight 100 and height 40 give a
            // top margin of 30.
            layoutParams.topMargin=(containerHeight-layoutParams.height)/2;
            child.setLayoutParams(layoutParams);
            if(i!=0){
                child.setVisibility(View.GONE);
            }
        }
        postDelayed(scrollRunnable, 2500);
    }
}
