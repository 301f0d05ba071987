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

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView textView;

    @NonNull
    public final SimpleDraweeView authorAvatarView;

    @NonNull
    public final TextView authorNameView;

    @NonNull
    public final SkyStateButton clickView;

    @NonNull
    public final SkyStateButton aiLabelView;

    @NonNull
    public final SkyStateImageView editorView;

    /**
     * Private constructor keeping only rootView. The favorite button, avatar, content and name
     * text views and menu image are accepted but not stored.
     */
    private ItemUgcDialog2AsideBinding(@NonNull ConstraintLayout rootView_,
                                       @NonNull SkyStateButton addFavoriteButton_,
                                       @NonNull SimpleDraweeView avatarView_,
                                       @NonNull TextView contentView_,
                                       @NonNull SkyStateImageView messageMenuView_,
                                       @NonNull TextView nameView_, @NonNull TextView contentText, @NonNull TextView textView, @NonNull SimpleDraweeView authorAvatarView, @NonNull TextView authorNameView, @NonNull SkyStateButton clickView, @NonNull SkyStateButton aiLabelView, @NonNull SkyStateImageView editorView) {
        rootView = rootView_;
        this.contentText = contentText;
        this.textView = textView;
        this.authorAvatarView = authorAvatarView;
        this.authorNameView = authorNameView;
        this.clickView = clickView;
        this.aiLabelView = aiLabelView;
        this.editorView = editorView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Callers read authorAvatarView under the name authorAvatar. */
    @NonNull
    public SimpleDraweeView getAuthorAvatar() {
        return authorAvatarView;
    }

    /** Callers read authorNameView under the name authorName. */
    @NonNull
    public TextView getAuthorName() {
        return authorNameView;
    }
}
