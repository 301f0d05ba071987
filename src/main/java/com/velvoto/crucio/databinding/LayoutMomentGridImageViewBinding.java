/*
 * Binds a layout that is one SimpleDraweeView from the Fresco library, so the root itself is the
 * image view and getRoot returns it directly.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class LayoutMomentGridImageViewBinding implements ViewBinding {
    @NonNull
    public final SimpleDraweeView rootView;

    private LayoutMomentGridImageViewBinding(@NonNull SimpleDraweeView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
