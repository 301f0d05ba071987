package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.ui.loading.AiLoadingView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;

/**
 * Binding with a ConstraintLayout root that also exposes leftMessageLayout.
 */
public final class ItemUgcDialog2AiLoadingLeftBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout leftMessageLayout;

    /**
     * Private constructor. Only rootView and leftMessageLayout are stored. The favorite button,
     * avatar, content and name text, left image, menu view, AiLoadingView and roll button text are
     * not retained.
     */
    private ItemUgcDialog2AiLoadingLeftBinding(@NonNull ConstraintLayout rootView_,
                                               @NonNull SkyStateButton addFavoriteButton_,
                                               @NonNull SimpleDraweeView avatarView_,
                                               @NonNull TextView leftContentView_,
                                               @NonNull SimpleDraweeView leftImageView_,
                                               @NonNull FrameLayout leftMessageLayout_,
                                               @NonNull SkyStateImageView leftMessageMenuView_,
                                               @NonNull AiLoadingView loadingView_,
                                               @NonNull TextView nameView_,
                                               @NonNull TextView rollButtonView_) {
        rootView = rootView_;
        leftMessageLayout = leftMessageLayout_;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
