/*
 * Inflates the item_landing_recommend_user layout and keeps its RelativeLayout root and seven
 * child views, including two app-specific widgets, AvatarWidgetView and BadgesLayout. inflate
 * looks the children up in a fixed order and, at the first missing one, logs its resource name and
 * returns null, so no partial binding reaches a caller. The private constructor only stores what
 * inflate found.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import com.velvoto.crucio.ui.widget.AvatarWidgetView;
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout;

import unnamed.Logger2;

public final class ItemLandingRecommendUserBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final AvatarWidgetView avatarWidgetView;

  public final BadgesLayout badgeListView;

  /**
   * Declared as ImageView, so the checkbox entry must be an ImageView or subclass.
   */
  public final ImageView checkBox;

  public final TextView descView;

  public final FrameLayout infoLayout;

  public final TextView nameView;

  public final TextView subtitleView;

  private ItemLandingRecommendUserBinding(RelativeLayout rootView,
      AvatarWidgetView avatarWidgetView, BadgesLayout badgeListView,
      ImageView checkBox, TextView descView, FrameLayout infoLayout,
      TextView nameView, TextView subtitleView) {
    this.rootView = rootView;
    this.avatarWidgetView = avatarWidgetView;
    this.badgeListView = badgeListView;
    this.checkBox = checkBox;
    this.descView = descView;
    this.infoLayout = infoLayout;
    this.nameView = nameView;
    this.subtitleView = subtitleView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemLandingRecommendUserBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // attachToRoot false returns the new item root rather than parent, which the cast in the
    // return statement requires.
    View rootView = inflater.inflate(R.layout.item_landing_recommend_user, parent, false);
    int id;
    // Each step sets id before its lookup and breaks out on null, so id still names the failed
    // view; if every view up to info_layout exists but name_view does not, the log names
    // name_view.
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

      // The lookup uses R.id.checkbox, so renaming the field does not change which id is required.
      id = R.id.checkbox;
      ImageView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.info_layout;
      FrameLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // Reached only after all seven lookups found a view; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ItemLandingRecommendUserBinding((RelativeLayout) rootView, avatarWidgetView,
          badgeListView, checkBox, descView, infoLayout, nameView, subtitleView);
    }
    // getResourceName turns the failing id into its package:id/entry name for the log message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // Null is the only failure signal, so callers must check it.
    return null;
  }
}
