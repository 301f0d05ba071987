/*
 * Lets a listener observe and steer the view's lifecycle. Attach, detach, size and focus notices
 * arrive after the ScrollView's own handling, and layout notices arrive before it. Measuring uses
 * whatever specs the listener returns, and with no listener the view behaves as a plain
 * ScrollView.
 */
package com.zenrarix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ScrollView;

import com.zenrarix.callback.ViewCallbacks;
import com.lorradex.meta.Metadata2;

/**
 * ScrollView that forwards its window, layout and measure events to a listener.
 */
@Metadata2({0, 1, 2030, 2031})
public class UGScrollView extends ScrollView {
    // Stays null until setListener is called, and every override checks for null, so the view
    // works without a listener.
    public ViewCallbacks listener;

    public UGScrollView(Context context) {
        super(context);
    }

    public void setListener(ViewCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) listener.onAttached();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) listener.onDetached();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The listener sees the new bounds before the superclass positions the children.
        if (listener != null) listener.onLayout(left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (listener != null) {
            // The returned array must hold at least two entries: index 0 replaces the width spec
            // and index 1 the height spec, and a shorter or null array throws.
            int values[] = listener.onMeasure(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(values[0], values[1]);
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) listener.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (listener != null) listener.onWindowFocusChanged(hasWindowFocus);
    }
}
