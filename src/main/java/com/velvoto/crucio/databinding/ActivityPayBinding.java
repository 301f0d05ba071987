/*
 * Holds a FrameLayout root and one TextView, so callers reach both with their concrete types.
 * getRoot narrows the ViewBinding return type to FrameLayout.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ActivityPayBinding implements ViewBinding {
    private final FrameLayout rootLayout;
    public final TextView textView;

    private ActivityPayBinding(FrameLayout rootView, TextView textView) {
        this.rootLayout = rootView;
        this.textView = textView;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootLayout;
    }

}
