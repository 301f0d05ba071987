/*
 * Binds the co-writer manager item layout: a RelativeLayout root with six required children,
 * namely avatar, badges, description, an exit button, a follow button and name. inflate builds the
 * layout unattached and looks the children up in that order through the shared id local. The first
 * missing child ends the block, its resource name goes into the error message, and null is
 * returned. A non-null result therefore has every field set.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.follow.user.FollowUserStrokeButtonV2;
import com.velvoto.crucio.ui.widget.AvatarWidgetView;
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class ItemCowriterManagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final AvatarWidgetView avatarWidgetView;

  @NonNull
  public final BadgesLayout badgeListView;

  @NonNull
  public final TextView descView;

  /**
   * Looked up under R.id.exit_view rather than an id named after the field.
   */
  @NonNull
  public final SkyStateButton exitButton;

  @NonNull
  public final FollowUserStrokeButtonV2 followButton;

  @NonNull
  public final TextView nameView;

  private ItemCowriterManagerBinding(@NonNull RelativeLayout root,
      @NonNull AvatarWidgetView avatarWidgetView, @NonNull BadgesLayout badgeListView,
      @NonNull TextView descView, @NonNull SkyStateButton exitButton,
      @NonNull FollowUserStrokeButtonV2 followButton, @NonNull TextView nameView) {
    this.root = root;
    this.avatarWidgetView = avatarWidgetView;
    this.badgeListView = badgeListView;
    this.descView = descView;
    this.exitButton = exitButton;
    this.followButton = followButton;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  public static ItemCowriterManagerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // attachToParent is false, so adding the root to a container is left to the caller; parent
    // only supplies layout params.
    View rootView = inflater.inflate(R.layout.item_cowriter_manager, parent, false);
    int id;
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

      id = R.id.exit_view;
      SkyStateButton exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.follow_button;
      FollowUserStrokeButtonV2 followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout, and arguments must follow the
      // constructor's parameter order.
      return new ItemCowriterManagerBinding((RelativeLayout) rootView, avatarWidgetView,
          badgeListView, descView, exitButton, followButton, nameView);
    }
    // Example: with avatar, badges and description found but exit_view missing, id holds
    // R.id.exit_view and that name is reported; follow_button and name_view are never checked.
    Logger2.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
