/*
 * Inflates item_follow_user and resolves five required children (avatar widget, badge list,
 * description, follow button and name) under a RelativeLayout root. inflate walks them in that
 * order, and the first absent one ends the walk: its resource name goes to Logger2.i and null is
 * returned. The four getters at the end return existing fields under other names and add no state,
 * so each pair of names refers to one view object.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.follow.user.FollowUserStrokeButtonV2;
import com.velvoto.crucio.ui.widget.AvatarWidgetView;
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout;

import unnamed.Logger2;

public final class ItemFollowUserBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AvatarWidgetView avatarWidgetView;

    @NonNull
    public final BadgesLayout badgeListView;

    @NonNull
    public final TextView descView;

    @NonNull
    public final FollowUserStrokeButtonV2 followButton;

    @NonNull
    public final TextView nameView;

    private ItemFollowUserBinding(@NonNull RelativeLayout rootView, @NonNull AvatarWidgetView avatarWidgetView,
            @NonNull BadgesLayout badgeListView, @NonNull TextView descView,
            @NonNull FollowUserStrokeButtonV2 followButton, @NonNull TextView nameView) {
        this.rootView = rootView;
        this.avatarWidgetView = avatarWidgetView;
        this.badgeListView = badgeListView;
        this.descView = descView;
        this.followButton = followButton;
        this.nameView = nameView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    public static ItemFollowUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // The parent supplies layout params for the inflated root; false keeps the root out of
        // parent until the caller adds it.
        View root = inflater.inflate(R.layout.item_follow_user, parent, false);

        int id;
        // Every child is required and none is optional, so a layout that drops any one of these
        // ids makes inflate return null.
        missingId:
        {
            id = R.id.avatar_widget_view;
            AvatarWidgetView avatarWidgetView = ViewBindings.findChildViewById(root, id);
            if (avatarWidgetView == null) {
                break missingId;
            }

            id = R.id.badge_list_view;
            // badgeListView is a BadgesLayout; another class under badge_list_view makes this
            // assignment throw ClassCastException.
            BadgesLayout badgeListView = ViewBindings.findChildViewById(root, id);
            if (badgeListView == null) {
                break missingId;
            }

            id = R.id.desc_view;
            TextView descView = ViewBindings.findChildViewById(root, id);
            if (descView == null) {
                break missingId;
            }

            id = R.id.follow_button;
            FollowUserStrokeButtonV2 followButton = ViewBindings.findChildViewById(root, id);
            if (followButton == null) {
                break missingId;
            }

            id = R.id.name_view;
            TextView nameView = ViewBindings.findChildViewById(root, id);
            if (nameView == null) {
                break missingId;
            }

            // Only reached after all five lookups return non-null, so every @NonNull field holds a
            // real view.
            return new ItemFollowUserBinding((RelativeLayout) root, avatarWidgetView, badgeListView, descView,
                    followButton, nameView);
        }
        // For example, with badge_list_view absent the walk stops at the second lookup, id equals
        // R.id.badge_list_view, and its full name, of the form package:id/badge_list_view, is
        // reported.
        Logger2.i("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        return null;
    }

    /** Callers read avatarWidgetView under the name avatar. */
    @NonNull
    public AvatarWidgetView getAvatar() {
        return avatarWidgetView;
    }

    /** Callers read nameView under the name nameText. */
    @NonNull
    public TextView getNameText() {
        return nameView;
    }

    /** Callers read badgeListView under the name badges. */
    @NonNull
    public BadgesLayout getBadges() {
        return badgeListView;
    }

    /** Callers read descView, the line showing the remark, under the name remarkText. */
    @NonNull
    public TextView getRemarkText() {
        // Returns the descView field itself, so text set through getRemarkText shows in the view
        // other callers reach as descView.
        return descView;
    }
}
