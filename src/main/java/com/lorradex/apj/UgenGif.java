/*
 * A GifView that forwards attach, detach, layout, measure and window-focus events to an optional
 * ViewCallbacks. Each override calls the superclass first and the callback second, so the callback
 * sees state the GifView has already updated.
 */
package com.lorradex.apj;

import android.content.Context;

import com.zenrarix.callback.ViewCallbacks;
import com.lorradex.meta.Metadata2;
import com.lorradex.tr.GifView;

@Metadata2(value = {0, 1, 880, 1666})
public class UgenGif extends GifView {

    public ViewCallbacks callbacks; // 不一定有。

    public UgenGif(Context context) {
        super(context);
    }

    // Each override reads the field at call time, so setting it to null stops forwarding from the
    // next event on.
    public void setViewCallbacks(ViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (callbacks != null) { // 不一定有。
            callbacks.onAttach();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (callbacks != null) { // 不一定有。
            callbacks.onDetach();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (callbacks != null) { // 不一定有。
            // Only the bounds are passed; the changed flag is dropped.
            callbacks.onLayoutChanged(left, top, right, bottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (callbacks != null) { // 不一定有。
            // No measure specs are passed; the callback learns only that super.onMeasure has run.
            callbacks.onMeasured();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (callbacks != null) { // 不一定有。
            callbacks.onWindowFocusChanged(hasWindowFocus);
        }
    }

}
