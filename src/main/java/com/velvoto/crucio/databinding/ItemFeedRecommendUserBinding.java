/*
 * Binds item_feed_recommend_user, a RelativeLayout with an avatar widget, a badge list, a
 * description, a follow button, an info frame, and name, subtitle and number text views. inflate
 * creates the tree detached and resolves all eight children in a fixed order; at the first missing
 * one it logs the id and returns null. Its three-argument overload can then add the root to
 * parent. The getters at the end only rename fields, and descView is reachable under two of them.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

/**
 * Fields are final and set once by the private constructor, in the same order that inflate looks
 * them up.
 */
public final class ItemFeedRecommendUserBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final AvatarWidgetView avatarWidgetView;

  public final BadgesLayout badgeListView;

  public final TextView descView;

  public final FollowUserStrokeButtonV2 followButton;

  public final FrameLayout infoLayout;

  public final TextView nameView;

  public final TextView subtitleView;

  @NonNull
  public final TextView numberTextView;

  private ItemFeedRecommendUserBinding(RelativeLayout rootView,
      AvatarWidgetView avatarWidgetView, BadgesLayout badgeListView,
      TextView descView, FollowUserStrokeButtonV2 followButton,
      FrameLayout infoLayout, TextView nameView, TextView subtitleView, @NonNull TextView numberTextView) {
    this.rootView = rootView;
    this.avatarWidgetView = avatarWidgetView;
    this.badgeListView = badgeListView;
    this.descView = descView;
    this.followButton = followButton;
    this.infoLayout = infoLayout;
    this.nameView = nameView;
    this.subtitleView = subtitleView;
    this.numberTextView = numberTextView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemFeedRecommendUserBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The parent is used only for layout params; the returned root is not attached.
    View rootView = inflater.inflate(R.layout.item_feed_recommend_user, parent, false);
    int id;
    missingId: {
      // All eight lookups are required; the first null breaks out with id naming it and skips the
      // rest.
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

      // number_text_view is checked last, so a layout lacking only that view still passes seven
      // lookups before inflate logs R.id.number_text_view's name and returns null.
      id = R.id.number_text_view;
      TextView numberTextView = ViewBindings.findChildViewById(rootView, id);
      if (numberTextView == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; the cast runs only after all eight views are found.
      return new ItemFeedRecommendUserBinding((RelativeLayout) rootView, avatarWidgetView,
          badgeListView, descView, followButton, infoLayout, nameView, subtitleView, numberTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /**
   * Delegates to the two-argument inflate and adds the root to parent with addView only when
   * attachToParent is true.
   */
  public static ItemFeedRecommendUserBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    ItemFeedRecommendUserBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read avatarWidgetView under the name avatarView. */
  public AvatarWidgetView getAvatarView() {
    return avatarWidgetView;
  }

  /** Callers read nameView under the name nameTextView. */
  public TextView getNameTextView() {
    return nameView;
  }

  /** Callers read followButton under the name followUserStrokeButtonV2. */
  public FollowUserStrokeButtonV2 getFollowUserStrokeButtonV2() {
    return followButton;
  }

  /** Callers read badgeListView under the name badgesLayout. */
  public BadgesLayout getBadgesLayout() {
    return badgeListView;
  }

  /** Callers read descView under the name descriptionView. */
  @NonNull
  public TextView getDescriptionView() {
    return descView;
  }

  /** Callers read descView (the user's signature) under the name signatureTextView. */
  @NonNull
  public TextView getSignatureTextView() {
    // getDescriptionView and getSignatureTextView return the same descView object, so text set
    // through one is what the other shows.
    return descView;
  }
}
