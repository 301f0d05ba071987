package com.talnobex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A horizontal row whose last child is a menu that a left swipe reveals; a click on the row while
 * the menu shows closes it again (the click handler {@link #a}).
 */
public class SwipeLinearLayout extends LinearLayout {
    private float downX;
    private int downScrollX;

    public SwipeLinearLayout(Context context) {
        this(context, null);
    }

    public SwipeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** The width of the trailing menu child; 0 when the row has no menu. */
    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1).getWidth() : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downScrollX = getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                int x = downScrollX + (int) (downX - event.getX());
                scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past half of the menu the row stays open, otherwise it springs back.
                scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event) || menuWidth() > 0;
    }

    /** The row's click: closes an open menu. */
    public static void a(SwipeLinearLayout layout, View view) {
        if (layout.getScrollX() > 0) {
            layout.scrollTo(0, 0);
        }
    }
}
