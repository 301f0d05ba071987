package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.ui.loading.AiLoadingView;

import li.etc.skywidget.button.SkyStateImageView;

/**
 * Binding with a ConstraintLayout root that also exposes asideMessageLayout.
 */
public final class ItemUgcDialog2AiLoadingAsideBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout asideMessageLayout;

    /**
     * Stores only rootView and asideMessageLayout. The avatar, content text, menu image,
     * AiLoadingView and name view are passed in but not retained, so they cannot be reached from
     * here.
     */
    private ItemUgcDialog2AiLoadingAsideBinding(@NonNull ConstraintLayout rootView_,
                                                @NonNull SimpleDraweeView asideAvatarView_,
                                                @NonNull TextView asideContentView_,
                                                @NonNull FrameLayout asideMessageLayout_,
                                                @NonNull SkyStateImageView asideMessageMenuView_,
                                                @NonNull AiLoadingView loadingView_,
                                                @NonNull TextView nameView_) {
        rootView = rootView_;
        asideMessageLayout = asideMessageLayout_;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
