/*
 * Inflates the item_ai_chat_thread layout and binds its FrameLayout root to seven required
 * children: an avatar image, a count button, three text views, a label image and a plain View.
 * Only the two-argument inflate exists here, so callers attach the returned root themselves.
 * inflate checks each child in order and, at the first absent one, logs its id and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

public final class ItemAiChatThreadBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final SkyStateButton countView;

    @NonNull
    public final TextView createTimeView;

    @NonNull
    public final TextView descView;

    @NonNull
    public final SkyStateImageView labelView;

    /**
     * Held as a plain View, so only View-level properties such as visibility, alpha or background
     * can be set without a cast.
     */
    @NonNull
    public final View maskView;

    @NonNull
    public final TextView nameView;

    /**
     * Private; inflate calls it only once every lookup has returned a non-null view.
     */
    private ItemAiChatThreadBinding(@NonNull FrameLayout root,
                                    @NonNull SimpleDraweeView avatarView,
                                    @NonNull SkyStateButton countView,
                                    @NonNull TextView createTimeView,
                                    @NonNull TextView descView,
                                    @NonNull SkyStateImageView labelView,
                                    @NonNull View maskView,
                                    @NonNull TextView nameView) {
        this.root = root;
        this.avatarView = avatarView;
        this.countView = countView;
        this.createTimeView = createTimeView;
        this.descView = descView;
        this.labelView = labelView;
        this.maskView = maskView;
        this.nameView = nameView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ItemAiChatThreadBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent) {
        // With a non-null parent the root gets layout params generated by that parent; with null
        // it has none until it is added somewhere.
        View root = inflater.inflate(R.layout.item_ai_chat_thread, parent, false);
        // Declared before the labeled block so its last value survives the break and identifies
        // the failed lookup.
        int id;
        // Leaves the block on the first missing required view
        missingId:
        {
            id = R.id.avatar_view;
            SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.count_view;
            SkyStateButton countView = ViewBindings.findChildViewById(root, id);
            if (countView == null) {
                break missingId;
            }

            id = R.id.create_time_view;
            TextView createTimeView = ViewBindings.findChildViewById(root, id);
            if (createTimeView == null) {
                break missingId;
            }

            id = R.id.desc_view;
            TextView descView = ViewBindings.findChildViewById(root, id);
            if (descView == null) {
                break missingId;
            }

            id = R.id.label_view;
            SkyStateImageView labelView = ViewBindings.findChildViewById(root, id);
            if (labelView == null) {
                break missingId;
            }

            // mask_view is checked after label_view, so when both are absent only label_view is
            // logged.
            id = R.id.mask_view;
            View maskView = ViewBindings.findChildViewById(root, id);
            if (maskView == null) {
                break missingId;
            }

            id = R.id.name_view;
            TextView nameView = ViewBindings.findChildViewById(root, id);
            if (nameView == null) {
                break missingId;
            }

            // The cast assumes a FrameLayout at the top of the layout. The arguments follow the
            // constructor order, where the three TextView parameters are told apart only by
            // position.
            return new ItemAiChatThreadBinding((FrameLayout) root, avatarView, countView, createTimeView,
                    descView, labelView, maskView, nameView);
        }
        // Example: if count_view is absent, only avatar_view was found before it, id equals
        // R.id.count_view, and the message is "Missing required view with ID: " followed by a name
        // ending in id/count_view.
        String missingId = root.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
