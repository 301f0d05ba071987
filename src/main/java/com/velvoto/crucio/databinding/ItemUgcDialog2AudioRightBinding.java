package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.media.widget.audioplayer.AudioPlayerButton;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;

/**
 * Binding with a ConstraintLayout root. The AudioPlayerButton and the other children are not
 * exposed as fields.
 */
public final class ItemUgcDialog2AudioRightBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Only rootView is stored. The favorite button, audio button, avatar, rollContentView_,
     * rollNameView_, right image and menu view are passed in but not retained.
     */
    private ItemUgcDialog2AudioRightBinding(@NonNull ConstraintLayout rootView_,
                                            @NonNull SkyStateButton addFavoriteButton_,
                                            @NonNull AudioPlayerButton audioPlayButton_,
                                            @NonNull SimpleDraweeView avatarView_,
                                            @NonNull TextView rollContentView_,
                                            @NonNull SimpleDraweeView rightImageView_,
                                            @NonNull SkyStateImageView rightMessageMenuView_,
                                            @NonNull TextView rollNameView_) {
        rootView = rootView_;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
