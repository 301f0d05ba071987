package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.ui.loading.AiLoadingView;

import com.velvoto.theme.loading.LoadingView;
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

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final LinearLayout bubbleLayout;

    @NonNull
    public final SkyStateButton actionButton;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final SkyStateImageView editorView;

    @NonNull
    public final SimpleDraweeView authorAvatarView;

    @NonNull
    public final TextView authorNameView;

    @NonNull
    public final TextView textView;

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
                                               @NonNull TextView rollButtonView_, @NonNull LoadingView loadingView, @NonNull LinearLayout bubbleLayout, @NonNull SkyStateButton actionButton, @NonNull TextView errorText, @NonNull SimpleDraweeView avatarView, @NonNull TextView nameView, @NonNull LinearLayout contentLayout, @NonNull SkyStateImageView editorView, @NonNull SimpleDraweeView authorAvatarView, @NonNull TextView authorNameView, @NonNull TextView textView) {
        rootView = rootView_;
        leftMessageLayout = leftMessageLayout_;
        this.loadingView = loadingView;
        this.bubbleLayout = bubbleLayout;
        this.actionButton = actionButton;
        this.errorText = errorText;
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.contentLayout = contentLayout;
        this.editorView = editorView;
        this.authorAvatarView = authorAvatarView;
        this.authorNameView = authorNameView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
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
