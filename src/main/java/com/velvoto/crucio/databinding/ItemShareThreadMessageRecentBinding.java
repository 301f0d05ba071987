/*
 * Inflates the recent thread message share item, a RelativeLayout with an avatar widget, a badge
 * list and three text views, and wraps them in a binding. The two-argument inflate looks up the
 * five children in order and returns null, after logging the first missing id, if any is absent.
 * The three-argument inflate calls it and can then add the root to the parent. Three getters
 * return the avatar, name and badge views under shorter names.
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
import com.velvoto.crucio.ui.widget.AvatarWidgetView;
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout;

import unnamed.Logger2;

public final class ItemShareThreadMessageRecentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AvatarWidgetView avatarWidgetView;

  @NonNull
  public final BadgesLayout badgeListView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView content;

  private ItemShareThreadMessageRecentBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarWidgetView avatarWidgetView, @NonNull BadgesLayout badgeListView,
      @NonNull TextView descView, @NonNull TextView nameView, @NonNull TextView content) {
    this.rootView = rootView;
    this.avatarWidgetView = avatarWidgetView;
    this.badgeListView = badgeListView;
    this.descView = descView;
    this.nameView = nameView;
    this.content = content;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemShareThreadMessageRecentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Inflated against the parent for layout params but not attached, so attaching stays with the
    // three-argument inflate or the caller.
    View rootView = inflater.inflate(R.layout.item_share_thread_message_recent, parent, false);
    int id;
    // Any null lookup breaks out of this block with id still set to that view, skipping the rest;
    // only a full set of five reaches the constructor.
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

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // content is checked last, so it is the logged id only when the four views before it were
      // all found.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ItemShareThreadMessageRecentBinding((RelativeLayout) rootView, avatarWidgetView,
          badgeListView, descView, nameView, content);
    }
    // Reached only after a break; the id becomes its full package:id/entry name for the log line.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemShareThreadMessageRecentBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // All lookups and the null-on-missing outcome come from the two-argument inflate called here.
    ItemShareThreadMessageRecentBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // The root is added only when asked; with false it stays detached for the caller to place.
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read avatarWidgetView under the name avatar. */
  @NonNull
  public AvatarWidgetView getAvatar() {
    return avatarWidgetView;
  }

  /** Callers read nameView under the name name. */
  @NonNull
  public TextView getName() {
    return nameView;
  }

  /** Callers read badgeListView under the name badges. */
  @NonNull
  public BadgesLayout getBadges() {
    return badgeListView;
  }
}
