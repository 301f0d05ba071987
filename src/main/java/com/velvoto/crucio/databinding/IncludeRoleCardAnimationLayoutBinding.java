package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.ui.widget.pag.SkyPagView;

/**
 * Binding whose root and animationLayout are both FrameLayouts, passed in as separate arguments.
 */
public final class IncludeRoleCardAnimationLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout animationLayout;

    @NonNull
    public final SkyPagView pagView;

    @NonNull
    public final SimpleDraweeView cardView;

    /**
     * Stores only rootView and animationLayout. The drawee image and the SkyPagView are not kept.
     */
    private IncludeRoleCardAnimationLayoutBinding(@NonNull FrameLayout rootView_,
                                                  @NonNull SimpleDraweeView imageView_,
                                                  @NonNull FrameLayout animationLayout_,
                                                  @NonNull SkyPagView pagView_, @NonNull SkyPagView pagView, @NonNull SimpleDraweeView cardView) {
        rootView = rootView_;
        animationLayout = animationLayout_;
        this.pagView = pagView;
        this.cardView = cardView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Callers read animationLayout under the name layoutView. */
    @NonNull
    public FrameLayout getLayoutView() {
        return animationLayout;
    }
}
