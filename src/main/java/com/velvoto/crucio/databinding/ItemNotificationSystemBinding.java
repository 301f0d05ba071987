/*
 * Inflates the item_notification_system layout and keeps typed references to its LinearLayout root
 * and seven required children, among them an unread dot held as a plain View. Its single inflate
 * method builds the tree unattached, finds each child by ID in a fixed order and constructs the
 * binding only if all seven exist. On the first miss it passes that ID's resource name to
 * Logger2.error and returns null. There is no overload that attaches to a parent, so callers add
 * getRoot to a container themselves.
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

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.AvatarWidgetView;
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class ItemNotificationSystemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AvatarWidgetView avatarWidget;

  @NonNull
  public final BadgesLayout badgeList;

  @NonNull
  public final TextView createTimeView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final SkyStateButton notificationView;

  @NonNull
  public final TextView textView;

  /**
   * Declared as View, so the lookup accepts an element of any view class under unread_dot.
   */
  @NonNull
  public final View unreadDot;

  /**
   * Private and reached only through inflate once all seven lookups succeed, which keeps every
   * field non-null.
   */
  private ItemNotificationSystemBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarWidgetView avatarWidget, @NonNull BadgesLayout badgeList,
      @NonNull TextView createTimeView, @NonNull TextView nameView,
      @NonNull SkyStateButton notificationView, @NonNull TextView textView, @NonNull View unreadDot) {
    this.rootView = rootView;
    this.avatarWidget = avatarWidget;
    this.badgeList = badgeList;
    this.createTimeView = createTimeView;
    this.nameView = nameView;
    this.notificationView = notificationView;
    this.textView = textView;
    this.unreadDot = unreadDot;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemNotificationSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false: the parent only supplies layout parameters, and the root stays
    // detached until a caller adds it.
    View root = inflater.inflate(R.layout.item_notification_system, parent, false);
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first
    // missing view and the lookups after it are skipped.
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

      id = R.id.create_time_view;
      TextView createTimeView = ViewBindings.findChildViewById(root, id);
      if (createTimeView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.notification_view;
      // The generic result is cast at this assignment, so a view under notification_view that is
      // not a SkyStateButton throws ClassCastException instead of giving null.
      SkyStateButton notificationView = ViewBindings.findChildViewById(root, id);
      if (notificationView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.unread_dot;
      View unreadDot = ViewBindings.findChildViewById(root, id);
      if (unreadDot == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a LinearLayout; any other root type
      // throws ClassCastException.
      return new ItemNotificationSystemBinding((LinearLayout) root, avatarWidget, badgeList,
          createTimeView, nameView, notificationView, textView, unreadDot);
    }
    // Reached only by a break. The message carries a name of the form package:id/unread_dot when
    // that view is the one absent, and null is returned.
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
