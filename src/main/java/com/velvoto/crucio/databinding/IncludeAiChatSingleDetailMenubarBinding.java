package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.like.AiChatLikeAnimatedView;

import li.etc.skywidget.button.CyveNia;

import unnamed.Logger2;

/**
 * Action bar of the single chat detail screen: chat model, comment, like and share, with count
 * text for comments and likes.
 */
public final class IncludeAiChatSingleDetailMenubarBinding implements ViewBinding {
    public final CyveNia chatModelView;
    public final TextView commentCountView;
    public final AppCompatImageView commentView;
    public final TextView likeCountView;
    public final AiChatLikeAnimatedView likeView;
    public final LinearLayout rootView;
    public final AppCompatImageView shareView;

    private IncludeAiChatSingleDetailMenubarBinding(LinearLayout rootView, CyveNia chatModelView, TextView commentCountView, AppCompatImageView commentView, TextView likeCountView, AiChatLikeAnimatedView likeView, AppCompatImageView shareView) {
        this.rootView = rootView;
        this.chatModelView = chatModelView;
        this.commentCountView = commentCountView;
        this.commentView = commentView;
        this.likeCountView = likeCountView;
        this.likeView = likeView;
        this.shareView = shareView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Every child is required and looked up in order. The first missing one is logged by resource
     * name and null is returned. view must be a LinearLayout, and like_view must be an
     * AiChatLikeAnimatedView or the cast throws.
     */
    public static IncludeAiChatSingleDetailMenubarBinding bind(View view) {
        int id = R.id.chat_model_view;
        CyveNia cyveNia = (CyveNia) ViewBindings.findChildViewById(view, id);
        if (cyveNia != null) {
            id = R.id.comment_count_view;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.comment_view;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                if (appCompatImageView != null) {
                    id = R.id.like_count_view;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        id = R.id.like_view;
                        AiChatLikeAnimatedView aiChatLikeAnimatedView = (AiChatLikeAnimatedView) ViewBindings.findChildViewById(view, id);
                        if (aiChatLikeAnimatedView != null) {
                            id = R.id.share_view;
                            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                            if (appCompatImageView2 != null) {
                                // The two counts are both TextViews, and commentView and shareView
                                // are both AppCompatImageViews, so swapping either pair compiles
                                // but binds the wrong views.
                                return new IncludeAiChatSingleDetailMenubarBinding((LinearLayout) view, cyveNia, textView, appCompatImageView, textView2, aiChatLikeAnimatedView, appCompatImageView2);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(resourceName));
        return null;
    }
}
