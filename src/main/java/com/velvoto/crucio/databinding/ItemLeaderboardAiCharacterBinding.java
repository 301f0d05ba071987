/*
 * Gives typed access to the views of the item_leaderboard_ai_character layout. The static inflate
 * builds the layout without attaching it, looks up each required child by ID and hands them to the
 * private constructor, so every field of a returned binding is non-null. If any required child is
 * absent, it sends that ID's resource name to Logger2.error and returns null, so callers must
 * check the result before use. getRoot then gives the FrameLayout root for the caller to attach.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import unnamed.Logger2;

public final class ItemLeaderboardAiCharacterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView animatedImageView;

  @NonNull
  public final TextView authorView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView rankView;

  @NonNull
  public final TextView titleView;

  /**
   * Arguments arrive already found under root by inflate. Several share a type, so a swapped order
   * in that call would still compile but bind the wrong views.
   */
  private ItemLeaderboardAiCharacterBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView animatedImageView, @NonNull TextView authorView,
      @NonNull SimpleDraweeView avatarView, @NonNull LinearLayout contentLayout,
      @NonNull SimpleDraweeView coverView, @NonNull TextView descView, @NonNull TextView rankView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.animatedImageView = animatedImageView;
    this.authorView = authorView;
    this.avatarView = avatarView;
    this.coverView = coverView;
    this.descView = descView;
    this.rankView = rankView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @Nullable
  public static ItemLeaderboardAiCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With attachToParent false, parent only supplies layout parameters for the root and does not
    // receive it. A null parent leaves the root without them.
    View root = inflater.inflate(R.layout.item_leaderboard_ai_character, parent, false);
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      id = R.id.animated_image_view;
      // findChildViewById searches the descendants of root but not root itself, and returns null
      // when no view carries the ID.
      SimpleDraweeView animatedImageView = ViewBindings.findChildViewById(root, id);
      if (animatedImageView == null) {
        break missingId;
      }

      id = R.id.author_view;
      TextView authorView = ViewBindings.findChildViewById(root, id);
      if (authorView == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(root, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(root, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.rank_view;
      TextView rankView = ViewBindings.findChildViewById(root, id);
      if (rankView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; another root type throws
      // ClassCastException here instead of returning null.
      return new ItemLeaderboardAiCharacterBinding((FrameLayout) root, animatedImageView,
          authorView, avatarView, contentLayout, coverView, descView, rankView, titleView);
    }
    // Only a break reaches here, so id holds the ID that failed. For example, if cover_view is
    // absent, id is R.id.cover_view and the message ends with its name in package:id/cover_view
    // form.
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
