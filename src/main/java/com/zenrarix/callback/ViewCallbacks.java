package com.zenrarix.callback;

/**
 * Receives a view's window, layout, measure, size and focus events (UGScrollView forwards them).
 */
public interface ViewCallbacks {
    void onAttached();

    void onDetached();

    void onLayout(int left, int top, int right, int bottom);

    /**
     * Returns the width and height measure specs to measure with, at index 0 and 1.
     */
    int[] onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void onSizeChanged(int w, int h, int oldw, int oldh);

    void onWindowFocusChanged(boolean hasWindowFocus);
}
