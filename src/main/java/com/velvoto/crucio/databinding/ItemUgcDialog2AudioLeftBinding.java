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
public final class ItemUgcDialog2AudioLeftBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AudioPlayerButton audioPlayButton;

    @NonNull
    public final SimpleDraweeView authorAvatarView;

    @NonNull
    public final TextView authorNameView;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final ExpandableTextView contentView;

    @NonNull
    public final SkyStateButton aiLabelView;

    @NonNull
    public final SkyStateImageView editorView;

    /**
     * Only rootView is stored. The favorite button, audio button, avatar, left content and name
     * text, left image and menu view are not retained by this object.
     */
    private ItemUgcDialog2AudioLeftBinding(@NonNull ConstraintLayout rootView_,
                                           @NonNull SkyStateButton addFavoriteButton_,
                                           @NonNull AudioPlayerButton audioPlayButton_,
                                           @NonNull SimpleDraweeView avatarView_,
                                           @NonNull TextView leftContentView_,
                                           @NonNull SimpleDraweeView leftImageView_,
                                           @NonNull SkyStateImageView leftMessageMenuView_,
                                           @NonNull TextView nameView_, @NonNull AudioPlayerButton audioPlayButton, @NonNull SimpleDraweeView authorAvatarView, @NonNull TextView authorNameView, @NonNull TextView nameView, @NonNull SimpleDraweeView avatarView, @NonNull ExpandableTextView contentView, @NonNull SkyStateButton aiLabelView, @NonNull SkyStateImageView editorView) {
        rootView = rootView_;
        this.audioPlayButton = audioPlayButton;
        this.authorAvatarView = authorAvatarView;
        this.authorNameView = authorNameView;
        this.nameView = nameView;
        this.avatarView = avatarView;
        this.contentView = contentView;
        this.aiLabelView = aiLabelView;
        this.editorView = editorView;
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

    /** Callers read authorAvatarView under the name authorAvatar. */
    @NonNull
    public SimpleDraweeView getAuthorAvatar() {
        return authorAvatarView;
    }

    /** Callers read avatarView under the name characterAvatar. */
    @NonNull
    public SimpleDraweeView getCharacterAvatar() {
        return avatarView;
    }

    /** Callers read nameView under the name characterName. */
    @NonNull
    public TextView getCharacterName() {
        return nameView;
    }
}
