/*
 * Binds the co-writer list item layout. inflate builds it with its RelativeLayout root and looks
 * up five required children one after another: avatar, badges, description, follow button and
 * name. The lookups share the id local, so the first one to come back null ends the block, is
 * named in the error message, and null is returned. The three-argument inflate wraps the
 * two-argument one and can then add the root to the parent. The two getters give existing fields
 * second names.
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

import unnamed.Logger2;

public final class ItemCollectionCowriterBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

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

  private ItemCollectionCowriterBinding(@NonNull RelativeLayout root,
      @NonNull AvatarWidgetView avatarWidgetView, @NonNull BadgesLayout badgeListView,
      @NonNull TextView descView, @NonNull FollowUserStrokeButtonV2 followButton,
      @NonNull TextView nameView) {
    this.root = root;
    this.avatarWidgetView = avatarWidgetView;
    this.badgeListView = badgeListView;
    this.descView = descView;
    this.followButton = followButton;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  public static ItemCollectionCowriterBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // attachToParent is false here. The three-argument overload does the attaching itself, so the
    // root is added only after every child has been found.
    View rootView = inflater.inflate(R.layout.item_collection_cowriter, parent, false);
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

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ItemCollectionCowriterBinding((RelativeLayout) rootView, avatarWidgetView,
          badgeListView, descView, followButton, nameView);
    }
    // Example: if avatar_widget_view and badge_list_view are found but desc_view is not, id holds
    // R.id.desc_view, so that name is reported and follow_button and name_view are never checked.
    Logger2.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  @NonNull
  public static ItemCollectionCowriterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates unattached first and then adds the root through parent.addView, so passing
    // true for attachToParent requires a non-null parent.
    ItemCollectionCowriterBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read avatarWidgetView under the name avatarView. */
  @NonNull
  public AvatarWidgetView getAvatarView() {
    return avatarWidgetView;
  }

  /** Callers read badgeListView under the name badgeLayout. */
  @NonNull
  public BadgesLayout getBadgeLayout() {
    return badgeListView;
  }
}
