package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The layout is a single SimpleDraweeView, so the root is also the only bound view.
 */
public final class IncludeAdShakeViewBinding implements ViewBinding {
    @NonNull
    public final SimpleDraweeView rootView;

    private IncludeAdShakeViewBinding(@NonNull SimpleDraweeView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public SimpleDraweeView getRoot() {
        return rootView;
    }
}
