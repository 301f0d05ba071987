/*
 * Inflates the item_notification_message_page layout and keeps typed references to its FrameLayout
 * root and six required child views, so callers can fill in avatar, badges, count, time, name and
 * text without repeated lookups. The two-argument inflate builds the tree without attaching it,
 * looks each child up by ID in a fixed order, and constructs the binding only when every one is
 * found; on the first miss it passes a message naming that ID to Logger2.error and returns null.
 * The three-argument inflate calls it and can then add the root to a parent. The alias getters
 * return the same final fields under other names, so both names reach the same view.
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
import com.velvoto.crucio.ui.widget.AvatarWidgetView;
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class ItemNotificationMessagePageBinding implements ViewBinding {
  /**
   * The layout's top-level view: getRoot returns it, and the three-argument inflate adds it to a
   * parent.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AvatarWidgetView avatarWidget;

  @NonNull
  public final BadgesLayout badgeList;

  @NonNull
  public final SkyStateButton countView;

  @NonNull
  public final TextView createTimeView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView textView;

  /**
   * Private, and in this class called only from inflate after every lookup succeeded, so each
   * field is non-null as annotated.
   */
  private ItemNotificationMessagePageBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarWidgetView avatarWidget, @NonNull BadgesLayout badgeList,
      @NonNull SkyStateButton countView, @NonNull TextView createTimeView,
      @NonNull TextView nameView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.avatarWidget = avatarWidget;
    this.badgeList = badgeList;
    this.countView = countView;
    this.createTimeView = createTimeView;
    this.nameView = nameView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemNotificationMessagePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the parent only supplies layout parameters; attaching is left to
    // the three-argument overload.
    View root = inflater.inflate(R.layout.item_notification_message_page, parent, false);
    int id;
    // id always holds the ID last looked up, and a break skips the return, so the code after this
    // block reports exactly the first view that was not found. Lookups stop at that miss: if
    // badge_list_view is absent, count_view and the later IDs are never searched.
    missingId: {
      id = R.id.avatar_widget_view;
      // The generic result is cast to the declared type at this assignment, so a view with this ID
      // but of another class throws ClassCastException instead of giving null.
      AvatarWidgetView avatarWidget = ViewBindings.findChildViewById(root, id);
      if (avatarWidget == null) {
        break missingId;
      }

      id = R.id.badge_list_view;
      BadgesLayout badgeList = ViewBindings.findChildViewById(root, id);
      if (badgeList == null) {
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

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's top-level element is a FrameLayout; any other root
      // type throws ClassCastException here.
      return new ItemNotificationMessagePageBinding((FrameLayout) root, avatarWidget, badgeList,
          countView, createTimeView, nameView, textView);
    }
    // For a missing badge_list_view, getResourceName gives a string of the form
    // package:id/badge_list_view, which is appended to the message; the method then returns null
    // instead of throwing.
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemNotificationMessagePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The tree is inflated unattached and the root is added afterwards, so passing true with a
    // parent gives the same result as inflating and calling addView yourself.
    ItemNotificationMessagePageBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read avatarWidget under the name avatarView. */
  @NonNull
  public AvatarWidgetView getAvatarView() {
    return avatarWidget;
  }

  /** Callers read countView under the name unreadCountView. */
  @NonNull
  public SkyStateButton getUnreadCountView() {
    return countView;
  }

  /** Callers read createTimeView under the name timeView. */
  @NonNull
  public TextView getTimeView() {
    return createTimeView;
  }

  /** Callers read textView under the name messageView. */
  @NonNull
  public TextView getMessageView() {
    return textView;
  }

  /** Callers read badgeList under the name badgesLayout. */
  @NonNull
  public BadgesLayout getBadgesLayout() {
    return badgeList;
  }
}
