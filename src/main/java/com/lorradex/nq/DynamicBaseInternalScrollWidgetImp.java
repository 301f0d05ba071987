/*
 * Shows one child at a time and slides the children horizontally back and forth.
 * onAttachedToWindow centers every child vertically, hides all but the first and posts
 * scrollRunnable. Each animateScroll run slides the current child out and the next one in, moves
 * currentIndex and reposts itself. The loop continues until release removes the callback or
 * animateScroll finds no child to move to, and currentIndex and reverse carry the position and
 * direction between runs.
 */
package com.lorradex.nq;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.lorradex.widget.WidgetModel;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 47, 1942})
public class DynamicBaseInternalScrollWidgetImp extends DynamicBaseWidgetImp implements ScrollWidget {
    public ObjectAnimator currentAnimator;

    public ObjectAnimator nextAnimator;
    public int currentIndex = 0;
    // True while stepping back toward child 0; reset to false whenever index 0 is reached.
    public boolean reverse = false;

    public DynamicBaseInternalScrollWidgetImp(Context context, DynamicRootView dynamicRootView, WidgetModel widgetModel) {
        super(context, dynamicRootView,widgetModel);
    }

    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            animateScroll();
        }
    };

    private void animateScroll() {
        final View currentChild = getChildAt(currentIndex);
        final View nextChild;
        if(currentIndex==0){
            reverse =false;
        }
        // Steps forward only if a next child exists and, cast to ViewGroup, has children of its
        // own; an empty container turns the scroll back. With three non-empty children the index
        // runs 0, 1, 2, 1, 0, 1, and so on.
        if (!reverse && currentIndex + 1 < getChildCount()&&((ViewGroup)getChildAt(currentIndex + 1)).getChildCount()>0) {
            nextChild=getChildAt(currentIndex +1);
            // The current child leaves to the left by half the container width plus its own width,
            // for example (300 + 100) / 2 = 200, while the next child enters from the same
            // distance on the right.
            currentAnimator = ObjectAnimator.ofFloat(
                    currentChild,
                    "translationX",
                    0f, -(containerWidth+getChildAt(currentIndex).getWidth())/2);
        }else {
            // no further non-empty child: scroll back towards the first one
            if (currentIndex == 0) {
                // Returning here skips postDelayed, so with a single child, or an empty second
                // child, the loop stops for good.
                return;
            }
            reverse =true;
            // Going back needs currentIndex of at least 1; at the first child there is nothing to
            // scroll to.
            nextChild=getChildAt(currentIndex -1);
            currentAnimator = ObjectAnimator.ofFloat(
                    currentChild,
                    "translationX",
                    0f, (containerWidth+getChildAt(currentIndex).getWidth())/2);
        }
        currentAnimator.setInterpolator(new LinearInterpolator());
        currentAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden only at the end, so the outgoing child stays drawn while it slides away.
                currentChild.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        if(reverse){
            nextAnimator = ObjectAnimator.ofFloat(
                    nextChild,
                    "translationX",
                    -(containerWidth+nextChild.getWidth())/2,0f);
        }else {
            nextAnimator = ObjectAnimator.ofFloat(
                    nextChild,
                    "translationX",
                    (containerWidth+nextChild.getWidth())/2,0f);
        }
        nextAnimator.setInterpolator(new LinearInterpolator());
        nextAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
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

        if(reverse){
            currentIndex=currentIndex-1;
        }else {
            currentIndex=currentIndex+1;
        }

        // The 2000 ms delay starts together with the 500 ms slides, leaving about 1500 ms between
        // transitions.
        postDelayed(scrollRunnable, 2000);
    }

    @Override
    public void release() {
        // Removing the callback first keeps a new cycle from starting. Only update listeners are
        // removed, so the AnimatorListeners added here still receive the cancel.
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
            // top margin of 30. Children must use FrameLayout.LayoutParams.
            layoutParams.topMargin=(containerHeight-layoutParams.height)/2;
            child.setLayoutParams(layoutParams);
            if(i!=0){
                child.setVisibility(View.GONE);
            }
        }
        postDelayed(scrollRunnable, 2500);
    }
}
