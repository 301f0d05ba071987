/*
 * Wraps the item_discovery_leader_board_ai_character layout as final fields set once in the
 * private constructor: a RelativeLayout root holding three SimpleDraweeView children, a
 * CardFrameLayout and two TextView children. inflate creates the view tree and routes its root
 * through bind. bind fetches each of the six children by ID and constructs the holder only after
 * all six are found. A missing child makes bind log that child's resource name and return null.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemDiscoveryLeaderBoardAiCharacterBinding implements ViewBinding {
  /**
   * rootView is the object getRoot returns, and it is the same view bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView animatedImageView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final CardFrameLayout coverLayout;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final TextView rankView;

  @NonNull
  public final TextView titleView;

  private ItemDiscoveryLeaderBoardAiCharacterBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView animatedImageView, @NonNull SimpleDraweeView avatarView,
      @NonNull CardFrameLayout coverLayout, @NonNull SimpleDraweeView coverView,
      @NonNull TextView rankView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.animatedImageView = animatedImageView;
    this.avatarView = avatarView;
    this.coverLayout = coverLayout;
    this.coverView = coverView;
    this.rankView = rankView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryLeaderBoardAiCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached; attachToParent alone decides whether addView runs, and
    // addView appends the root after parent's existing children.
    View root = inflater.inflate(R.layout.item_discovery_leader_board_ai_character, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryLeaderBoardAiCharacterBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, reported when that view is missing.
    int id;
    // Lookups run in declaration order, animated_image_view through title_view, and stop at the
    // first null, so only one missing ID is reported even when several are absent. For example,
    // with avatar_view and rank_view both missing, only avatar_view is logged.
    missingId: {
      id = R.id.animated_image_view;
      SimpleDraweeView animatedImageView = ViewBindings.findChildViewById(rootView, id);
      if (animatedImageView == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.cover_layout;
      CardFrameLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.rank_view;
      TextView rankView = ViewBindings.findChildViewById(rootView, id);
      if (rankView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ItemDiscoveryLeaderBoardAiCharacterBinding((RelativeLayout) rootView,
          animatedImageView, avatarView, coverLayout, coverView, rankView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
