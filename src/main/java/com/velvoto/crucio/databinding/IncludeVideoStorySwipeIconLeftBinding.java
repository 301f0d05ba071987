/*
 * Keeps a root View, an ImageView and a TextView from one layout as final fields, each set once by
 * the private constructor. getRoot returns the root as a plain View, so any layout-specific call
 * on it needs a cast.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IncludeVideoStorySwipeIconLeftBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView textView;

    private IncludeVideoStorySwipeIconLeftBinding(@NonNull View rootView,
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
