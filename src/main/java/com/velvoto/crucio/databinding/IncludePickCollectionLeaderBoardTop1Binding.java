/*
 * Holds typed references for a layout rooted in a ConstraintLayout with an avatar, a fans badge, a
 * follow button, and name and value text. bind requires seven children, including the crown_view
 * and rank_view images, and returns an instance only when all seven are found; otherwise it
 * reports the first missing id through Logger2.fail and returns null. The constructor accepts the
 * crown and rank images but keeps no field for them, so those two are checked for presence only.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.follow.user.FollowUserStateButtonV2;
import com.velvoto.crucio.ui.fresco.FansBadgeView;

import unnamed.Logger2;

public final class IncludePickCollectionLeaderBoardTop1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final FansBadgeView fansValueView;

  @NonNull
  public final FollowUserStateButtonV2 followView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView valueView;

  /**
   * Parameter order matches the call at the end of bind; crownView and rankView are taken here but
   * not assigned, so no field of the binding refers to them.
   */
  private IncludePickCollectionLeaderBoardTop1Binding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull ImageView crownView,
      @NonNull FansBadgeView fansValueView, @NonNull FollowUserStateButtonV2 followView,
      @NonNull TextView nameView, @NonNull ImageView rankView, @NonNull TextView valueView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.fansValueView = fansValueView;
    this.followView = followView;
    this.nameView = nameView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePickCollectionLeaderBoardTop1Binding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.crown_view;
      // The crown lookup still decides whether a binding is created: a layout without crown_view
      // makes bind return null even though the binding never exposes that view.
      ImageView crownView = ViewBindings.findChildViewById(rootView, id);
      if (crownView == null) {
        break missingId;
      }

      id = R.id.fans_value_view;
      FansBadgeView fansValueView = ViewBindings.findChildViewById(rootView, id);
      if (fansValueView == null) {
        break missingId;
      }

      id = R.id.follow_view;
      FollowUserStateButtonV2 followView = ViewBindings.findChildViewById(rootView, id);
      if (followView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.rank_view;
      ImageView rankView = ViewBindings.findChildViewById(rootView, id);
      if (rankView == null) {
        break missingId;
      }

      id = R.id.value_view;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      return new IncludePickCollectionLeaderBoardTop1Binding((ConstraintLayout) rootView,
          avatarView, crownView, fansValueView, followView, nameView, rankView, valueView);
    }
    // id holds the id of the lookup that failed; with every child present except value_view, the
    // six earlier results are discarded and value_view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read fansValueView under the name fansBadgeView. */
  @NonNull
  public FansBadgeView getFansBadgeView() {
    return fansValueView;
  }
}
