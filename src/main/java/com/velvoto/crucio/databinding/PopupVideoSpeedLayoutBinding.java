/*
 * Holds final references to the views of a layout whose root is a FrameLayout, so callers can
 * reach the corner layout, relative layout, scroll view and triangle view directly instead of
 * looking them up. getRoot satisfies the ViewBinding contract by returning that root.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.TriangleView;
import li.etc.skywidget.cornerlayout.CornerLinearLayout;

public final class PopupVideoSpeedLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CornerLinearLayout cornerLayout;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TriangleView triangleView;

    /**
     * Private, so only code inside this class can create a binding. The parameter order differs
     * from the field order: the relative layout, scroll view and triangle view come before the
     * corner layout.
     */
    private PopupVideoSpeedLayoutBinding(@NonNull FrameLayout rootView,
                                         @NonNull RelativeLayout relativeLayout,
                                         @NonNull ScrollView scrollView,
                                         @NonNull TriangleView triangleView,
                                         @NonNull CornerLinearLayout cornerLayout) {
        this.rootView = rootView;
        this.cornerLayout = cornerLayout;
        this.relativeLayout = relativeLayout;
        this.scrollView = scrollView;
        this.triangleView = triangleView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout passed to the constructor, which cannot change afterwards
        // because the field is final.
        return rootView;
    }
}
