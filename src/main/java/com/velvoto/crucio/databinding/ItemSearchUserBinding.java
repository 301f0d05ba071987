/*
 * Inflates the user search row and binds avatar, badge list, follow button, invite text and name
 * to final fields, with three getters giving some of them a second name. inflate runs five lookups
 * in the order of the id assignments and, at the first absent child, logs the missing id's name
 * and returns null. The getters return the same objects as the fields, so a caller may use either
 * form.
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

public final class ItemSearchUserBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final AvatarWidgetView avatarWidget;

  public final BadgesLayout badgeList;

  public final FollowUserStrokeButtonV2 followButton;

  public final TextView inviteView;

  public final TextView nameView;

  private ItemSearchUserBinding(RelativeLayout rootView,
      AvatarWidgetView avatarWidget, BadgesLayout badgeList,
      FollowUserStrokeButtonV2 followButton, TextView inviteView,
      TextView nameView) {
    this.rootView = rootView;
    this.avatarWidget = avatarWidget;
    this.badgeList = badgeList;
    this.followButton = followButton;
    this.inviteView = inviteView;
    this.nameView = nameView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemSearchUserBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_search_user, parent, false);
    int id;
    // Example: if follow_button and invite_view are both absent, the break at follow_button leaves
    // id set to it, so only follow_button is named in the log.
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

      id = R.id.follow_button;
      FollowUserStrokeButtonV2 followButton = ViewBindings.findChildViewById(root, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.invite_view;
      TextView inviteView = ViewBindings.findChildViewById(root, id);
      if (inviteView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      // The constructor takes the children in the same order as the lookups. The root is cast to
      // RelativeLayout, which the layout's top element must be.
      return new ItemSearchUserBinding((RelativeLayout) root, avatarWidget, badgeList, followButton,
          inviteView, nameView);
    }
    // getResourceName throws Resources.NotFoundException instead of returning if id is not a valid
    // resource.
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read avatarWidget under the name avatar. */
  public AvatarWidgetView getAvatar() {
    return avatarWidget;
  }

  /** Callers read nameView under the name nameText. */
  public TextView getNameText() {
    return nameView;
  }

  /** Callers read badgeList under the name badges. */
  public BadgesLayout getBadges() {
    return badgeList;
  }
}
