/*
 * Binds the item_ugc_coinvitee layout, a RelativeLayout holding an avatar widget, a badge list,
 * description and name text views, and an invite button. Its one inflate overload inflates without
 * attaching and looks up the five children in a fixed order. It either passes them with the root
 * to the private constructor or, at the first missing id, hands that id's resource name to
 * Logger2.i and returns null.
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
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class ItemUgcCoinviteeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AvatarWidgetView avatarWidget;

  @NonNull
  public final BadgesLayout badgeList;

  @NonNull
  public final TextView descView;

  @NonNull
  public final AppStyleButton inviteView;

  @NonNull
  public final TextView nameView;

  private ItemUgcCoinviteeBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarWidgetView avatarWidget, @NonNull BadgesLayout badgeList,
      @NonNull TextView descView, @NonNull AppStyleButton inviteView, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.avatarWidget = avatarWidget;
    this.badgeList = badgeList;
    this.descView = descView;
    this.inviteView = inviteView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUgcCoinviteeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The parent, when given, only supplies layout params; nothing in this class adds the root to
    // it, so a caller that needs it attached must call addView itself.
    View root = inflater.inflate(R.layout.item_ugc_coinvitee, parent, false);
    int id;
    missingId: {
      // avatarWidget and badgeList are the two fields whose names differ from their ids,
      // avatar_widget_view and badge_list_view.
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

      id = R.id.invite_view;
      AppStyleButton inviteView = ViewBindings.findChildViewById(root, id);
      if (inviteView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view, so no constructor argument is null.
      return new ItemUgcCoinviteeBinding((RelativeLayout) root, avatarWidget, badgeList, descView,
          inviteView, nameView);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
