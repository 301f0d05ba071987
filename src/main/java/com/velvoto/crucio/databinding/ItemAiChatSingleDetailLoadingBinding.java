/*
 * Inflates the item_ai_chat_single_detail_loading layout, whose root is a LinearLayout, and binds
 * its one required child, a SimpleDraweeView avatar. The two-argument inflate checks for that
 * child and, if it is absent, logs and returns null. The three-argument form reuses it and can
 * then add the root to parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemAiChatSingleDetailLoadingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final SimpleDraweeView avatarView;

    private ItemAiChatSingleDetailLoadingBinding(@NonNull LinearLayout root,
                                                 @NonNull SimpleDraweeView avatarView) {
        this.root = root;
        this.avatarView = avatarView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ItemAiChatSingleDetailLoadingBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_ai_chat_single_detail_loading, parent, false);
        // Kept outside the labeled block so the error path below can resolve the resource name of
        // the id being checked.
        int id;
        // Leaves the block on the first missing required view
        missingId:
        {
            id = R.id.avatar_view;
            SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
            if (avatarView == null) {
                break missingId;
            }

            return new ItemAiChatSingleDetailLoadingBinding((LinearLayout) root, avatarView);
        }
        String missingId = root.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }

    @NonNull
    public static ItemAiChatSingleDetailLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching with addView after inflation, rather than through the inflater, keeps one
        // lookup path for both overloads; a true flag needs a non-null parent.
        ItemAiChatSingleDetailLoadingBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
