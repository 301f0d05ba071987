/*
 * Gives typed access to the item_live_message_thread_page layout: a ConstraintLayout root plus
 * seven descendants found by id. inflate builds the layout and hands its root to bind. bind looks
 * up each child in a fixed order, then either builds an instance through the private constructor
 * or throws, naming the first id it could not find. Callers keep the binding and read its final
 * fields rather than searching the view tree again.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.live.view.avatar.LiveAvatarWidgetView;

public final class ItemLiveMessageThreadPageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SimpleDraweeView avatarImage;

    @NonNull
    public final LiveAvatarWidgetView liveAvatar;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView countText;

    /**
     * Filled from R.id.statusImage; getVipView returns this same instance.
     */
    @NonNull
    public final ImageView statusImage;

    /**
     * Private, so every instance comes from bind after all seven children have been found
     * non-null; the fields are set once here and never reassigned.
     */
    private ItemLiveMessageThreadPageBinding(@NonNull ConstraintLayout rootView,
            @NonNull SimpleDraweeView avatarImage, @NonNull LiveAvatarWidgetView liveAvatar,
            @NonNull TextView timeText, @NonNull TextView contentText, @NonNull TextView nameText,
            @NonNull TextView countText, @NonNull ImageView statusImage) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.liveAvatar = liveAvatar;
        this.timeText = timeText;
        this.contentText = contentText;
        this.nameText = nameText;
        this.countText = countText;
        this.statusImage = statusImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The parent goes to inflate with attachToRoot false, so the root gets layout params suited to
     * that parent without being added yet; adding happens below only on request. If attachToParent
     * is true, parent must be non-null or addView fails.
     */
    @NonNull
    public static ItemLiveMessageThreadPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_live_message_thread_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLiveMessageThreadPageBinding bind(@NonNull View rootView) {
        // Remembers the id being looked up so a missing view can be named in the exception.
        int id;
        // Each failed lookup breaks to the throw below; the return inside runs only when every
        // view was found. Lookups run in the order written, so if both liveAvatar and countText
        // are missing, only liveAvatar is reported.
        missingId: {
            id = R.id.avatarImage;
            SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.liveAvatar;
            LiveAvatarWidgetView liveAvatar = ViewBindings.findChildViewById(rootView, id);
            if (liveAvatar == null) {
                break missingId;
            }

            id = R.id.timeText;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.contentText;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.countText;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.statusImage;
            ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
            if (statusImage == null) {
                break missingId;
            }

            // The cast requires the bound root to be a ConstraintLayout; any other root type
            // throws ClassCastException here, after all lookups have passed.
            return new ItemLiveMessageThreadPageBinding((ConstraintLayout) rootView, avatarImage,
                    liveAvatar, timeText, contentText, nameText, countText, statusImage);
        }
        // Turns the remembered int into a readable resource name of the form package:id/entry,
        // e.g. ending in id/countText when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** Callers read statusImage under the name vipView. */
    @NonNull
    public ImageView getVipView() {
        return statusImage;
    }
}
