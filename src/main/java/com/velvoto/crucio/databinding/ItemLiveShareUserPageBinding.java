/*
 * Binds a share-user item rooted in a LinearLayout to an avatar image, an avatar widget, a name
 * text and an action button. inflate creates the tree unattached, adds it on request, and calls
 * bind. bind finds the four children in order and builds the holder, or throws naming the first
 * one that is missing.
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
import com.velvoto.crucio.live.view.avatar.LiveAvatarWidgetView;
import com.velvoto.theme.button.AppStyleButton;

public final class ItemLiveShareUserPageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SimpleDraweeView avatarImage;

    @NonNull
    public final LiveAvatarWidgetView avatarWidget;

    @NonNull
    public final AppStyleButton actionButton;

    @NonNull
    public final TextView nameText;

    /**
     * nameText comes before actionButton here, the reverse of the field declarations, matching the
     * order bind looks them up.
     */
    private ItemLiveShareUserPageBinding(@NonNull LinearLayout rootView,
            @NonNull SimpleDraweeView avatarImage, @NonNull LiveAvatarWidgetView avatarWidget,
            @NonNull TextView nameText, @NonNull AppStyleButton actionButton) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.avatarWidget = avatarWidget;
        this.nameText = nameText;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLiveShareUserPageBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the new root itself. When attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(2131559197, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLiveShareUserPageBinding bind(@NonNull View rootView) {
        // Each lookup overwrites id first, so on failure id names the child that was missing. If
        // the third lookup fails, the name text's id is the one reported.
        int id = 2131362065;
        SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
        if (avatarImage != null) {
            id = 2131362066;
            LiveAvatarWidgetView avatarWidget = ViewBindings.findChildViewById(rootView, id);
            if (avatarWidget != null) {
                id = 2131364073;
                TextView nameText = ViewBindings.findChildViewById(rootView, id);
                if (nameText != null) {
                    id = 2131364857;
                    AppStyleButton actionButton = ViewBindings.findChildViewById(rootView, id);
                    if (actionButton != null) {
                        // A root that is not a LinearLayout fails this cast with
                        // ClassCastException.
                        return new ItemLiveShareUserPageBinding((LinearLayout) rootView, avatarImage, avatarWidget, nameText, actionButton);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
