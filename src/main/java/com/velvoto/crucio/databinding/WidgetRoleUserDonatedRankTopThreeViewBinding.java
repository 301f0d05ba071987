/*
 * Wraps an already inflated rank-entry layout, looking up each required child view once and
 * keeping it in a final field beside the root. The constructor is private, so bind is the way to
 * get an instance. bind checks the views one at a time and stops at the first one it cannot find.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class WidgetRoleUserDonatedRankTopThreeViewBinding implements ViewBinding {
  public final View rootView;

  public final SimpleDraweeView avatarView;

  public final ImageView badgeView;

  public final SkyStateButton countView;

  public final TextView nameView;

  public final CardFrameLayout rankLayout;

  public final TextView rankView;

  private WidgetRoleUserDonatedRankTopThreeViewBinding(View rootView,
      SimpleDraweeView avatarView, ImageView badgeView,
      SkyStateButton countView, TextView nameView,
      CardFrameLayout rankLayout, TextView rankView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.badgeView = badgeView;
    this.countView = countView;
    this.nameView = nameView;
    this.rankLayout = rankLayout;
    this.rankView = rankView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The views are searched for among the descendants of rootView through
   * ViewBindings.findChildViewById, in the fixed order of the ids below.
   */
  public static WidgetRoleUserDonatedRankTopThreeViewBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding that view's id, so
    // the message names the first missing view. For example, if avatar_view is found but
    // badge_view is not, id holds R.id.badge_view and count_view onward are never searched.
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.badge_view;
      ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.count_view;
      SkyStateButton countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.rank_layout;
      CardFrameLayout rankLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankLayout == null) {
        break missingId;
      }

      id = R.id.rank_view;
      TextView rankView = ViewBindings.findChildViewById(rootView, id);
      if (rankView == null) {
        break missingId;
      }

      return new WidgetRoleUserDonatedRankTopThreeViewBinding(rootView, avatarView,
          badgeView, countView, nameView, rankLayout, rankView);
    }
    // Reached only through a break. The id becomes its resource name for the message, and if
    // Logger2.fail returns, the caller gets null instead of a binding.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
