/*
 * Inflates the item_ai_chat_invite_character layout and exposes its FrameLayout root plus an
 * avatar, a checkbox image and two text views as public final fields. The two-argument inflate
 * looks up each child in turn and builds the binding only once all four are found; otherwise it
 * logs the failing id and returns null. The three-argument inflate delegates to it and then
 * optionally attaches the root to parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemAiChatInviteCharacterBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final ImageView checkboxView;

    @NonNull
    public final TextView descView;

    @NonNull
    public final TextView nameView;

    private ItemAiChatInviteCharacterBinding(@NonNull FrameLayout root,
                                             @NonNull SimpleDraweeView avatarView,
                                             @NonNull ImageView checkboxView,
                                             @NonNull TextView descView,
                                             @NonNull TextView nameView) {
        this.root = root;
        this.avatarView = avatarView;
        this.checkboxView = checkboxView;
        this.descView = descView;
        this.nameView = nameView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ItemAiChatInviteCharacterBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_ai_chat_invite_character, parent, false);
        // Declared outside the labeled block so that, after a break, it still names the lookup
        // that failed.
        int id;
        // Leaves the block on the first missing required view
        missingId:
        {
            id = R.id.avatar_view;
            SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.checkbox;
            ImageView checkboxView = ViewBindings.findChildViewById(root, id);
            if (checkboxView == null) {
                break missingId;
            }

            id = R.id.desc_view;
            TextView descView = ViewBindings.findChildViewById(root, id);
            if (descView == null) {
                break missingId;
            }

            id = R.id.name_view;
            TextView nameView = ViewBindings.findChildViewById(root, id);
            if (nameView == null) {
                break missingId;
            }

            // The cast assumes the layout's top-level element is a FrameLayout; any other root
            // type would throw ClassCastException here.
            return new ItemAiChatInviteCharacterBinding((FrameLayout) root, avatarView, checkboxView,
                    descView, nameView);
        }
        // Example: if avatar_view and checkbox are found but desc_view is not, id was last set to
        // R.id.desc_view, so the logged name ends in id/desc_view and name_view is never looked
        // up.
        String missingId = root.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }

    @NonNull
    public static ItemAiChatInviteCharacterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation always runs unattached first and attaching is a separate addView call, so with
        // attachToParent true the parent must be non-null.
        ItemAiChatInviteCharacterBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
