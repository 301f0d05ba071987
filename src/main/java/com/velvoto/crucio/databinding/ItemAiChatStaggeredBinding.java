/*
 * Inflates the item_ai_chat_staggered layout, whose root is a CardRelativeLayout, and binds its
 * image, text, button and container children. The two-argument inflate looks up nine children in
 * order; at the first absent one it logs the id and returns null. The three-argument form wraps it
 * and may add the root to parent. The three getters at the end return existing fields under other
 * names, so either name reaches the same view object.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

public final class ItemAiChatStaggeredBinding implements ViewBinding {
    /**
     * Typed as CardRelativeLayout because inflate casts the inflated top view to it; a layout with
     * another root type would throw ClassCastException there.
     */
    @NonNull
    public final CardRelativeLayout root;

    @NonNull
    public final SimpleDraweeView animatedImageView;

    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final SimpleDraweeView coverView;

    @NonNull
    public final TextView descView;

    @NonNull
    public final SkyStateButton gameModeView;

    @NonNull
    public final SkyStateImageView labelView;

    @NonNull
    public final TextView textView;

    /**
     * Private, so the only way to obtain an instance is through inflate, after all nine lookups
     * have succeeded.
     */
    private ItemAiChatStaggeredBinding(@NonNull CardRelativeLayout root,
                                       @NonNull SimpleDraweeView animatedImageView,
                                       @NonNull SimpleDraweeView avatarView,
                                       @NonNull LinearLayout contentLayout,
                                       @NonNull CardFrameLayout coverLayout,
                                       @NonNull SimpleDraweeView coverView,
                                       @NonNull TextView descView,
                                       @NonNull SkyStateButton gameModeView,
                                       @NonNull SkyStateImageView labelView,
                                       @NonNull TextView textView) {
        this.root = root;
        this.animatedImageView = animatedImageView;
        this.avatarView = avatarView;
        this.contentLayout = contentLayout;
        this.coverView = coverView;
        this.descView = descView;
        this.gameModeView = gameModeView;
        this.labelView = labelView;
        this.textView = textView;
    }

    /**
     * Returns root widened to View for the ViewBinding interface; use the field when
     * CardRelativeLayout methods are needed.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ItemAiChatStaggeredBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent) {
        // Inflated unattached; parent, if given, only supplies the root's layout params.
        View root = inflater.inflate(R.layout.item_ai_chat_staggered, parent, false);
        // Holds the id of the current lookup so the code after the block can report it.
        int id;
        // Leaves the block on the first missing required view
        missingId:
        {
            id = R.id.animated_image_view;
            SimpleDraweeView animatedImageView = ViewBindings.findChildViewById(root, id);
            if (animatedImageView == null) {
                break missingId;
            }

            id = R.id.avatar_view;
            SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(root, id);
            if (contentLayout == null) {
                break missingId;
            }

            // If cover_layout is absent the sequence stops here, so cover_view and the later ids
            // are not checked and the log names cover_layout.
            id = R.id.cover_layout;
            CardFrameLayout coverLayout = ViewBindings.findChildViewById(root, id);
            if (coverLayout == null) {
                break missingId;
            }

            id = R.id.cover_view;
            SimpleDraweeView coverView = ViewBindings.findChildViewById(root, id);
            if (coverView == null) {
                break missingId;
            }

            id = R.id.desc_view;
            TextView descView = ViewBindings.findChildViewById(root, id);
            if (descView == null) {
                break missingId;
            }

            id = R.id.game_mode_view;
            SkyStateButton gameModeView = ViewBindings.findChildViewById(root, id);
            if (gameModeView == null) {
                break missingId;
            }

            id = R.id.label_view;
            SkyStateImageView labelView = ViewBindings.findChildViewById(root, id);
            if (labelView == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(root, id);
            if (textView == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameters; the first two are both
            // SimpleDraweeView, so swapping them would still compile but bind the wrong views.
            return new ItemAiChatStaggeredBinding((CardRelativeLayout) root, animatedImageView, avatarView,
                    contentLayout, coverLayout, coverView, descView, gameModeView, labelView, textView);
        }
        // Example: if label_view is absent, the seven lookups through game_mode_view pass, id is
        // R.id.label_view, and the logged message ends in id/label_view before null is returned.
        String missingId = root.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }

    @NonNull
    public static ItemAiChatStaggeredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is a separate addView after the lookups, so a true attachToParent needs a
        // non-null parent.
        ItemAiChatStaggeredBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    /** Callers read coverView under the name posterView. */
    @NonNull
    public SimpleDraweeView getPosterView() {
        return coverView;
    }

    /** Callers read animatedImageView (the auto-playing watermark) under the name watermarkView. */
    @NonNull
    public SimpleDraweeView getWatermarkView() {
        return animatedImageView;
    }

    /** Callers read textView under the name nameView. */
    @NonNull
    public TextView getNameView() {
        return textView;
    }
}
