/*
 * Holds a FrameLayout root and one SimpleDraweeView, imageView, both set once by the private
 * constructor; getRoot returns the FrameLayout typed as such.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemWelcomeCBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SimpleDraweeView imageView;

    private ItemWelcomeCBinding(@NonNull FrameLayout rootView,
                                @NonNull SimpleDraweeView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
