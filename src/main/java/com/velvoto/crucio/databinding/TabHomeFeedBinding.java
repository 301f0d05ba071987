/*
 * Keeps the views of a tab layout with a RelativeLayout root (a divider, a SkyStateButton and a
 * text view) in final fields, and exposes the root through getRoot for ViewBinding.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateButton;

public final class TabHomeFeedBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final SkyStateButton button;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView textView;

    /**
     * Only callable inside this class. Arguments follow root, divider, button, text view; swapping
     * same-typed views would compile but bind the wrong ones.
     */
    private TabHomeFeedBinding(@NonNull RelativeLayout rootView,
                               @NonNull View dividerView,
                               @NonNull SkyStateButton button,
                               @NonNull TextView textView) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.button = button;
        this.textView = textView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
