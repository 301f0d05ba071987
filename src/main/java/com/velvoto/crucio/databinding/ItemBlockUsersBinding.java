/*
 * Inflates the blocked-users item layout and holds typed references to its RelativeLayout root and
 * five children: an AvatarWidgetView, a BadgesLayout, name and sign text views and an unblock
 * SkyStateButton. inflate resolves those ids in the order avatar widget, badge list, name, sign,
 * unblock, and on the first one absent logs its resource name and returns null. The root comes
 * back detached, so adding it to a parent is up to the caller. Five getters expose the same view
 * objects under other names.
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

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class ItemBlockUsersBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AvatarWidgetView avatarWidgetView;

  @NonNull
  public final BadgesLayout badgeListView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView signView;

  @NonNull
  public final SkyStateButton unblockButton;

  /**
   * Invoked solely by inflate, with every view already checked non-null.
   */
  private ItemBlockUsersBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarWidgetView avatarWidgetView, @NonNull BadgesLayout badgeListView,
      @NonNull TextView nameView, @NonNull TextView signView,
      @NonNull SkyStateButton unblockButton) {
    this.rootView = rootView;
    this.avatarWidgetView = avatarWidgetView;
    this.badgeListView = badgeListView;
    this.nameView = nameView;
    this.signView = signView;
    this.unblockButton = unblockButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemBlockUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The root is created unattached; parent, if non-null, only provides layout parameters.
    View rootView = inflater.inflate(R.layout.item_block_users, parent, false);
    int id;
    // Each break jumps to the logging code with id set to the lookup that failed. With sign_view
    // and unblock_button both missing, sign_view is the one reported.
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

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.sign_view;
      TextView signView = ViewBindings.findChildViewById(rootView, id);
      if (signView == null) {
        break missingId;
      }

      id = R.id.unblock_button;
      SkyStateButton unblockButton = ViewBindings.findChildViewById(rootView, id);
      if (unblockButton == null) {
        break missingId;
      }

      // The layout's root element must be a RelativeLayout or this cast throws ClassCastException.
      return new ItemBlockUsersBinding((RelativeLayout) rootView, avatarWidgetView, badgeListView,
          nameView, signView, unblockButton);
    }
    // getResourceName turns the int id into a name such as com.velvoto.crucio:id/name_view for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // A null return is the only signal of a missing view; no exception is thrown here.
    return null;
  }

  /** Callers read avatarWidgetView under the name avatarView. */
  @NonNull
  public AvatarWidgetView getAvatarView() {
    return avatarWidgetView;
  }

  /** Callers read nameView under the name nameText. */
  @NonNull
  public TextView getNameText() {
    return nameView;
  }

  /** Callers read unblockButton under the name actionButton. */
  @NonNull
  public SkyStateButton getActionButton() {
    return unblockButton;
  }

  /** Callers read badgeListView under the name badgesLayout. */
  @NonNull
  public BadgesLayout getBadgesLayout() {
    return badgeListView;
  }

  /** Callers read signView under the name descriptionText. */
  @NonNull
  public TextView getDescriptionText() {
    return signView;
  }
}
