/*
 * Inflates the remark-style search row and binds its avatar, badge list, description, follow
 * button and name children to final fields. inflate checks the five ids in a fixed order and stops
 * at the first absent one, logging its resource name and returning null, so callers must handle a
 * null binding. Four of the ids, all but desc_view, are also bound by ItemSearchUserBinding, which
 * has invite_view in its place.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import com.velvoto.crucio.ui.follow.user.FollowUserStrokeButtonV2;
import com.velvoto.crucio.ui.widget.AvatarWidgetView;
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout;

import unnamed.Logger2;

public final class ItemSearchRemarkBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final AvatarWidgetView avatarWidget;

  public final BadgesLayout badgeList;

  public final TextView descView;

  public final FollowUserStrokeButtonV2 followButton;

  public final TextView nameView;

  private ItemSearchRemarkBinding(RelativeLayout rootView,
      AvatarWidgetView avatarWidget, BadgesLayout badgeList,
      TextView descView, FollowUserStrokeButtonV2 followButton,
      TextView nameView) {
    this.rootView = rootView;
    this.avatarWidget = avatarWidget;
    this.badgeList = badgeList;
    this.descView = descView;
    this.followButton = followButton;
    this.nameView = nameView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemSearchRemarkBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // With attachToRoot false, parent only supplies layout params and the row is not added to it,
    // so attaching is left to the caller.
    View root = inflater.inflate(R.layout.item_search_remark, parent, false);
    int id;
    // The lookup order decides which id is reported when several are missing. With both desc_view
    // and name_view absent, only desc_view is logged.
    missingId: {
      id = R.id.avatar_widget_view;
      AvatarWidgetView avatarWidget = ViewBindings.findChildViewById(root, id);
      if (avatarWidget == null) {
        break missingId;
      }

      id = R.id.badge_list_view;
      BadgesLayout badgeList = ViewBindings.findChildViewById(root, id);
      if (badgeList == null) {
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

      // The root is cast to RelativeLayout, so the layout's top element must be one.
      return new ItemSearchRemarkBinding((RelativeLayout) root, avatarWidget, badgeList, descView,
          followButton, nameView);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
