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
 * Binding with a ConstraintLayout root that also exposes rightMessageLayout.
 */
public final class ItemUgcDialog2AiLoadingRightBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout rightMessageLayout;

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
                                                @NonNull TextView rollNameView_, @NonNull LoadingView loadingView, @NonNull LinearLayout bubbleLayout, @NonNull SkyStateButton actionButton, @NonNull TextView errorText, @NonNull SimpleDraweeView avatarView, @NonNull TextView nameView, @NonNull LinearLayout contentLayout, @NonNull SkyStateImageView editorView, @NonNull SimpleDraweeView authorAvatarView, @NonNull TextView authorNameView, @NonNull TextView textView) {
        rootView = rootView_;
        rightMessageLayout = rightMessageLayout_;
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
