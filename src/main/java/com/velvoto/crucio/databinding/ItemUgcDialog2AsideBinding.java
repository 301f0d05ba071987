package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;

/**
 * Binding with a ConstraintLayout root. No child view is exposed as a field.
 */
public final class ItemUgcDialog2AsideBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Private constructor keeping only rootView. The favorite button, avatar, content and name
     * text views and menu image are accepted but not stored.
     */
    private ItemUgcDialog2AsideBinding(@NonNull ConstraintLayout rootView_,
                                       @NonNull SkyStateButton addFavoriteButton_,
                                       @NonNull SimpleDraweeView avatarView_,
                                       @NonNull TextView contentView_,
                                       @NonNull SkyStateImageView messageMenuView_,
                                       @NonNull TextView nameView_) {
        rootView = rootView_;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
