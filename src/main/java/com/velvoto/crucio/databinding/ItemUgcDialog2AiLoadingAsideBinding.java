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
 * Binding with a ConstraintLayout root that also exposes asideMessageLayout.
 */
public final class ItemUgcDialog2AiLoadingAsideBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout asideMessageLayout;

    @NonNull
    public final SkyStateImageView editorView;

    @NonNull
    public final SkyStateButton actionButton;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView textView;

    @NonNull
    public final LinearLayout bubbleLayout;

    @NonNull
    public final SimpleDraweeView authorAvatarView;

    @NonNull
    public final TextView authorNameView;

    @NonNull
    public final LinearLayout contentLayout;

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
                                                @NonNull TextView nameView_, @NonNull SkyStateImageView editorView, @NonNull SkyStateButton actionButton, @NonNull LoadingView loadingView, @NonNull TextView errorText, @NonNull TextView textView, @NonNull LinearLayout bubbleLayout, @NonNull SimpleDraweeView authorAvatarView, @NonNull TextView authorNameView, @NonNull LinearLayout contentLayout) {
        rootView = rootView_;
        asideMessageLayout = asideMessageLayout_;
        this.editorView = editorView;
        this.actionButton = actionButton;
        this.loadingView = loadingView;
        this.errorText = errorText;
        this.textView = textView;
        this.bubbleLayout = bubbleLayout;
        this.authorAvatarView = authorAvatarView;
        this.authorNameView = authorNameView;
        this.contentLayout = contentLayout;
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
