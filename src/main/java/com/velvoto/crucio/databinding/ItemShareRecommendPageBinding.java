/*
 * Inflates the share recommend page item, a RelativeLayout holding an avatar widget, a badge list
 * and two text views, and wraps them in a binding. inflate creates the tree detached from the
 * parent and looks up the four children in order. On the first null it logs that view's resource
 * name and returns null instead of a binding. Two getters return the avatar and description views
 * under other names.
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

public final class ItemShareRecommendPageBinding implements ViewBinding {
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

  private ItemShareRecommendPageBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarWidgetView avatarWidgetView, @NonNull BadgesLayout badgeListView,
      @NonNull TextView descView, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.avatarWidgetView = avatarWidgetView;
    this.badgeListView = badgeListView;
    this.descView = descView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemShareRecommendPageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Passing the parent with attachToRoot false gives the root layout params for that parent
    // without adding it to the parent.
    View rootView = inflater.inflate(R.layout.item_share_recommend_page, parent, false);
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first absent view; for
    // example, a missing desc_view stops the search before name_view is checked.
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

      // The cast requires the layout root to be a RelativeLayout and throws ClassCastException
      // otherwise.
      return new ItemShareRecommendPageBinding((RelativeLayout) rootView, avatarWidgetView,
          badgeListView, descView, nameView);
    }
    // getResourceName yields the full package:id/entry name used in the logged message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read avatarWidgetView under the name avatarView. */
  @NonNull
  public AvatarWidgetView getAvatarView() {
    return avatarWidgetView;
  }

  /** Callers read descView under the name signatureView. */
  @NonNull
  public TextView getSignatureView() {
    return descView;
  }
}
