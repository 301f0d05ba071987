/*
 * Binds the item_notification_follow layout: a frame root with avatar, badges, creation time, a
 * stroke-style follow button, name, a notification label and an unread dot. inflate makes the
 * layout detached from parent, then searches each id in the order the constructor lists them. The
 * first id that yields no view breaks out of the labeled block, its resource name is passed to
 * Logger2.fail, and null is returned. When every view is found, they are stored in final fields,
 * and getRootLayout exposes the root under a second name.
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

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.follow.user.FollowUserStrokeButtonV2;
import com.velvoto.crucio.ui.widget.AvatarWidgetView;
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class ItemNotificationFollowBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AvatarWidgetView avatarWidgetView;

  @NonNull
  public final BadgesLayout badgeListView;

  @NonNull
  public final TextView createTimeView;

  @NonNull
  public final FollowUserStrokeButtonV2 followButton;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final SkyStateButton notificationView;

  @NonNull
  public final View unreadDot;

  private ItemNotificationFollowBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarWidgetView avatarWidgetView, @NonNull BadgesLayout badgeListView,
      @NonNull TextView createTimeView, @NonNull FollowUserStrokeButtonV2 followButton,
      @NonNull TextView nameView, @NonNull SkyStateButton notificationView, @NonNull View unreadDot) {
    this.rootView = rootView;
    this.avatarWidgetView = avatarWidgetView;
    this.badgeListView = badgeListView;
    this.createTimeView = createTimeView;
    this.followButton = followButton;
    this.nameView = nameView;
    this.notificationView = notificationView;
    this.unreadDot = unreadDot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Attaching is left to the caller, because false keeps the root out of parent; parent only
    // contributes layout parameters.
    View root = inflater.inflate(R.layout.item_notification_follow, parent, false);
    // Updated before each lookup, so after a break it still identifies the view that was absent.
    int id;
    missingId: {
      id = R.id.avatar_widget_view;
      AvatarWidgetView avatarWidgetView = ViewBindings.findChildViewById(root, id);
      if (avatarWidgetView == null) {
        break missingId;
      }

      id = R.id.badge_list_view;
      BadgesLayout badgeListView = ViewBindings.findChildViewById(root, id);
      if (badgeListView == null) {
        break missingId;
      }

      id = R.id.create_time_view;
      TextView createTimeView = ViewBindings.findChildViewById(root, id);
      if (createTimeView == null) {
        break missingId;
      }

      id = R.id.follow_button;
      // The follow_button view here must be a FollowUserStrokeButtonV2, since the generic lookup
      // result is assigned to that type.
      FollowUserStrokeButtonV2 followButton = ViewBindings.findChildViewById(root, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.notification_view;
      SkyStateButton notificationView = ViewBindings.findChildViewById(root, id);
      if (notificationView == null) {
        break missingId;
      }

      // Plain View type, so the dot may be any widget as long as its id is unread_dot.
      id = R.id.unread_dot;
      View unreadDot = ViewBindings.findChildViewById(root, id);
      if (unreadDot == null) {
        break missingId;
      }

      // The root element of the layout must be a FrameLayout for this cast to hold; several
      // arguments share a type, so their order must follow the constructor.
      return new ItemNotificationFollowBinding((FrameLayout) root, avatarWidgetView, badgeListView,
          createTimeView, followButton, nameView, notificationView, unreadDot);
    }
    // Example: if create_time_view is absent, avatar and badges pass, id becomes
    // R.id.create_time_view, and that name is reported.
    String missingId = root.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read rootView under the name rootLayout. */
  @NonNull
  public FrameLayout getRootLayout() {
    // Returns the same FrameLayout as rootView and getRoot, typed as FrameLayout rather than View.
    return rootView;
  }
}
