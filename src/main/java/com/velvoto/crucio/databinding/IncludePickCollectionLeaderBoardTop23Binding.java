/*
 * Holds typed references to seven children of a layout rooted in a ConstraintLayout: avatar, crown
 * and rank images, a fans badge, a follow button, and name and value text views. bind looks each
 * child up by id in that order and passes all seven to the private constructor, which stores every
 * one. If a lookup finds nothing, bind stops, sends that id's resource name to Logger2.fail and
 * returns null. The ids and root type match those checked by the Top1 binding's bind, so a root
 * that passes one also passes the other.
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

public final class IncludePickCollectionLeaderBoardTop23Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final ImageView crownView;

  @NonNull
  public final FansBadgeView fansValueView;

  @NonNull
  public final FollowUserStateButtonV2 followView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final ImageView rankView;

  @NonNull
  public final TextView valueView;

  private IncludePickCollectionLeaderBoardTop23Binding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull ImageView crownView,
      @NonNull FansBadgeView fansValueView, @NonNull FollowUserStateButtonV2 followView,
      @NonNull TextView nameView, @NonNull ImageView rankView, @NonNull TextView valueView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.crownView = crownView;
    this.fansValueView = fansValueView;
    this.followView = followView;
    this.nameView = nameView;
    this.rankView = rankView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Lookups search the root's descendants, not the root, through ViewBindings.findChildViewById.
   * Each found view is cast to its declared type on assignment, so a wrong type under an id throws
   * ClassCastException rather than being reported as missing.
   */
  @NonNull
  public static IncludePickCollectionLeaderBoardTop23Binding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.crown_view;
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

      // Reached only when all seven lookups returned non-null; the cast then requires the root
      // itself to be a ConstraintLayout.
      return new IncludePickCollectionLeaderBoardTop23Binding((ConstraintLayout) rootView,
          avatarView, crownView, fansValueView, followView, nameView, rankView, valueView);
    }
    // id is the last id set before the break; if avatar_view is present but crown_view is absent,
    // the message names crown_view and no later ids are looked up.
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
