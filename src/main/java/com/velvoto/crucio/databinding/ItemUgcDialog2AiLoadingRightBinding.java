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
 * Binding with a ConstraintLayout root that also exposes rightMessageLayout.
 */
public final class ItemUgcDialog2AiLoadingRightBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout rightMessageLayout;

    /**
     * Only rootView and rightMessageLayout are stored. Here rollButtonView_ is typed AiLoadingView
     * and loadingBtn_ is a TextView. Neither is kept, nor are the favorite button, avatar, image,
     * menu or roll text views.
     */
    private ItemUgcDialog2AiLoadingRightBinding(@NonNull ConstraintLayout rootView_,
                                                @NonNull SkyStateButton addFavoriteButton_,
                                                @NonNull SimpleDraweeView avatarView_,
                                                @NonNull TextView loadingBtn_,
                                                @NonNull SimpleDraweeView rightImageView_,
                                                @NonNull FrameLayout rightMessageLayout_,
                                                @NonNull SkyStateImageView rightMessageMenuView_,
                                                @NonNull AiLoadingView rollButtonView_,
                                                @NonNull TextView rollContentView_,
                                                @NonNull TextView rollNameView_) {
        rootView = rootView_;
        rightMessageLayout = rightMessageLayout_;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
