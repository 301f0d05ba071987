/*
 * Inflates the item_ai_chat_group_mention_all layout and wraps its FrameLayout root. inflate
 * builds the view tree without attaching it, confirms that the avatar_view child exists, and only
 * then constructs the binding, whose one public field is root.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

public final class ItemAiChatGroupMentionAllBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    private ItemAiChatGroupMentionAllBinding(@NonNull FrameLayout root,
                                             @NonNull SkyStateImageView avatarView) {
        this.root = root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ItemAiChatGroupMentionAllBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent) {
        // Passing parent with attachToRoot false lets the inflater build the root's layout params
        // from parent, when one is given, while leaving the caller to add the root.
        View root = inflater.inflate(R.layout.item_ai_chat_group_mention_all, parent, false);
        int id;
        // Leaves the block on the first missing required view
        missingId:
        {
            id = R.id.avatar_view;
            SkyStateImageView avatarView = ViewBindings.findChildViewById(root, id);
            if (avatarView == null) {
                break missingId;
            }

            return new ItemAiChatGroupMentionAllBinding((FrameLayout) root, avatarView);
        }
        // Reached only through the break, so id still holds R.id.avatar_view; the caller learns of
        // the failure from the null return rather than from an exception.
        String missingId = root.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
