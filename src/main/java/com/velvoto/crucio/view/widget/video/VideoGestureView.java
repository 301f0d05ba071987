/*
 * Turns raw touches on a frame layout into four listener callbacks: confirmed single tap, double
 * tap, and left or right swipe. Every touch goes to a GestureDetector built in init. The
 * detector's listener forwards taps and classifies flings using the system touch slop and minimum
 * fling velocity. Each callback checks for a null listener, so the view works without one.
 */
package com.velvoto.crucio.view.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class VideoGestureView extends FrameLayout {
    public GestureDetector gestureDetector;
    public int minFlingVelocity;
    public int touchSlop;
    public OnGestureViewListener listener;

    public VideoGestureView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Called from every constructor, so the thresholds and the detector exist before any touch
     * arrives.
     */
    public final void init(Context context) {
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, createGestureListener());
    }

    public VideoGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final GestureDetector.OnGestureListener createGestureListener() {
        return new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTapConfirmed(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleTap(e);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int downX = (int) (e1.getX() + 0.5f);
                int downY = (int) (e1.getY() + 0.5f);
                int upX = (int) (e2.getX(e2.getActionIndex()) + 0.5f);
                int upY = (int) (e2.getY(e2.getActionIndex()) + 0.5f);

                boolean isHorizontal = Math.abs(upX - downX) * 0.5f > Math.abs(upY - downY);

                if (e1.getX() - e2.getX() > touchSlop
                        && Math.abs(velocityX) > minFlingVelocity
                        && isHorizontal) {
                    if (listener != null) {
                        listener.onSwipeLeft();
                    }
                } else if (e2.getX() - e1.getX() > touchSlop
                        && Math.abs(velocityX) > minFlingVelocity
                        && isHorizontal) {
                    if (listener != null) {
                        listener.onSwipeRight();
                    }
                }
                return false;
            }
        };
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims the gesture from its first down event, which the detector needs in
        // order to see the later moves and the up.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public void setOnGestureViewListener(OnGestureViewListener listener) {
        this.listener = listener;
    }

    public interface OnGestureViewListener {
        void onSwipeRight();

        void onSwipeLeft();

        void onDoubleTap(MotionEvent e);

        void onSingleTapConfirmed(MotionEvent e);
    }
}
