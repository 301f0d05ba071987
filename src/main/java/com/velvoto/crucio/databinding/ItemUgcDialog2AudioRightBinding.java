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
import li.etc.skywidget.text.ExpandableTextView;

/**
 * Binding with a ConstraintLayout root. The AudioPlayerButton and the other children are not
 * exposed as fields.
 */
public final class ItemUgcDialog2AudioRightBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SimpleDraweeView authorAvatarView;

    @NonNull
    public final TextView authorNameView;

    @NonNull
    public final AudioPlayerButton audioPlayButton;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final ExpandableTextView contentView;

    @NonNull
    public final SkyStateImageView editorView;

    @NonNull
    public final SkyStateButton aiLabelView;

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
                                            @NonNull TextView rollNameView_, @NonNull SimpleDraweeView authorAvatarView, @NonNull TextView authorNameView, @NonNull AudioPlayerButton audioPlayButton, @NonNull TextView nameView, @NonNull SimpleDraweeView avatarView, @NonNull ExpandableTextView contentView, @NonNull SkyStateImageView editorView, @NonNull SkyStateButton aiLabelView) {
        rootView = rootView_;
        this.authorAvatarView = authorAvatarView;
        this.authorNameView = authorNameView;
        this.audioPlayButton = audioPlayButton;
        this.nameView = nameView;
        this.avatarView = avatarView;
        this.contentView = contentView;
        this.editorView = editorView;
        this.aiLabelView = aiLabelView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Callers read audioPlayButton under the name audioButton. */
    @NonNull
    public AudioPlayerButton getAudioButton() {
        return audioPlayButton;
    }

    /** Callers read avatarView under the name characterAvatarView. */
    @NonNull
    public SimpleDraweeView getCharacterAvatarView() {
        return avatarView;
    }

    /** Callers read nameView under the name characterNameView. */
    @NonNull
    public TextView getCharacterNameView() {
        return nameView;
    }
}
