/*
 * Holds typed references to five children of a layout rooted in a ConstraintLayout: an avatar
 * image, a fans badge, a donate button, and name and rank text views. bind looks them up by id in
 * that order under the given root and builds the binding only when every lookup succeeds.
 * Otherwise the resource name of the first missing id goes to Logger2.fail and bind returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.fresco.FansBadgeView;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class IncludePickCollectionBottomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final FansBadgeView badgeView;

  @NonNull
  public final AppStyleButton donateView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView rankView;

  private IncludePickCollectionBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull FansBadgeView badgeView,
      @NonNull AppStyleButton donateView, @NonNull TextView nameView, @NonNull TextView rankView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.badgeView = badgeView;
    this.donateView = donateView;
    this.nameView = nameView;
    this.rankView = rankView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePickCollectionBottomBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.badge_view;
      // The found view is cast to FansBadgeView on assignment; a different view type under
      // badge_view throws ClassCastException instead of reaching the missing-id branch.
      FansBadgeView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.donate_view;
      AppStyleButton donateView = ViewBindings.findChildViewById(rootView, id);
      if (donateView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.rank_view;
      TextView rankView = ViewBindings.findChildViewById(rootView, id);
      if (rankView == null) {
        break missingId;
      }

      return new IncludePickCollectionBottomBinding((ConstraintLayout) rootView, avatarView,
          badgeView, donateView, nameView, rankView);
    }
    // id names the failed lookup; if only rank_view is absent, the four earlier lookups succeed,
    // their results are discarded, and the message reports rank_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
