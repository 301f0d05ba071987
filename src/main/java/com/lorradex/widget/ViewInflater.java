package com.lorradex.widget;

import android.content.Context;

/**
 * Creates the real view that a placeholder (LazeLayout, TTViewStub) swaps in.
 */
public interface ViewInflater<T> {
    T inflate(Context context);
}
