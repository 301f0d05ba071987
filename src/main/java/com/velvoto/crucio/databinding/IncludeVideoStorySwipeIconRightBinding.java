/*
 * Holds a root View, an ImageView and a TextView as final fields set once by the private
 * constructor. Its fields match IncludeVideoStorySwipeIconLeftBinding member for member, yet the
 * two are unrelated types, so neither can stand in for the other.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IncludeVideoStorySwipeIconRightBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView textView;

    private IncludeVideoStorySwipeIconRightBinding(@NonNull View rootView,
            @NonNull ImageView iconView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
