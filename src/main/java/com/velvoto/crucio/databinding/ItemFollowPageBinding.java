/*
 * Binds the follow page item layout to a holder with five child views under a RelativeLayout root:
 * avatar, badge list, description text, follow button and name text. inflate creates the tree and
 * delegates to bind. bind looks up the children in a fixed order and builds the holder only when
 * all five are present. The first absent child stops the search, and its id is turned into a
 * resource name for the failure message.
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
import com.velvoto.crucio.ui.widget.AvatarWidgetView;
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout;
import com.velvoto.crucio.ui.widget.follow.FollowStrokeButtonV5;

import unnamed.Logger2;

public final class ItemFollowPageBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AvatarWidgetView avatarWidgetView;

    @NonNull
    public final BadgesLayout badgeListView;

    @NonNull
    public final TextView descView;

    @NonNull
    public final FollowStrokeButtonV5 followButton;

    @NonNull
    public final TextView nameView;

    private ItemFollowPageBinding(@NonNull RelativeLayout rootView,
        @NonNull AvatarWidgetView avatarWidgetView, @NonNull BadgesLayout badgeListView,
        @NonNull TextView descView, @NonNull FollowStrokeButtonV5 followButton,
        @NonNull TextView nameView) {
        this.rootView = rootView;
        this.avatarWidgetView = avatarWidgetView;
        this.badgeListView = badgeListView;
        this.descView = descView;
        this.followButton = followButton;
        this.nameView = nameView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFollowPageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the tree itself; parent only supplies layout params. parent
        // must be non-null when attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.item_follow_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFollowPageBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block with its id.
        int id;
        // Lookups run avatar, badge list, description, follow button, then name. If both descView
        // and nameView were missing, only desc_view would be reported, since id still holds it
        // when the break happens.
        missingId: {
            id = R.id.avatar_widget_view;
            AvatarWidgetView avatarWidgetView = ViewBindings.findChildViewById(rootView, id);
            if (avatarWidgetView == null) {
                break missingId;
            }

            id = R.id.badge_list_view;
            BadgesLayout badgeListView = ViewBindings.findChildViewById(rootView, id);
            if (badgeListView == null) {
                break missingId;
            }

            id = R.id.desc_view;
            TextView descView = ViewBindings.findChildViewById(rootView, id);
            if (descView == null) {
                break missingId;
            }

            id = R.id.follow_button;
            FollowStrokeButtonV5 followButton = ViewBindings.findChildViewById(rootView, id);
            if (followButton == null) {
                break missingId;
            }

            id = R.id.name_view;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            return new ItemFollowPageBinding((RelativeLayout) rootView, avatarWidgetView, badgeListView,
                    descView, followButton, nameView);
        }
        // id is the value assigned just before the failing lookup, so the message names that view.
        // getResourceName gives the package:type/entry form, which ends in id/desc_view for the
        // case above.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.fail("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
