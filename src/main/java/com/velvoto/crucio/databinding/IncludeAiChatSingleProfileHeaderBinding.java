/*
 * Holds typed references to the views of the AI-chat profile header, whose root is a LinearLayout.
 * The static bind method looks up 17 descendants by resource id in a fixed order and calls the
 * private constructor only when all are present. On the first missing id it logs the resource name
 * through Logger2.i and returns null. Two getters expose likeView and likeCountView under other
 * names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.follow.ai_character.FollowAiCharacterNightButton;
import com.velvoto.crucio.ui.widget.ad.AdMediaFitBox;
import com.velvoto.crucio.ui.widget.like.LikeV5AnimatedView;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludeAiChatSingleProfileHeaderBinding implements ViewBinding{
/**
 * The LinearLayout passed to bind; getRoot returns it.
 */
@NonNull
  public final LinearLayout rootView;

/**
 * Declared second, but it is the last constructor parameter and the last lookup in bind, so the
 * constructor call follows the parameter order, not this field order.
 */
@NonNull
public final View headerView;

  @NonNull
  public final TextView authorView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final CyveNia countView;

  /**
   * Looked up under follow_button, not the follow_view id the detail toolbar binding uses.
   */
  @NonNull
  public final FollowAiCharacterNightButton followButton;

  @NonNull
  public final SkyStateButton kzTextView;

  @NonNull
  public final SkyStateButton likeCountView;

  @NonNull
  public final FrameLayout likeLayout;

  @NonNull
  public final LikeV5AnimatedView likeView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final FrameLayout spaceView;

  /**
   * bind stores the RecyclerView as found and sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView tagRecyclerView;

  @NonNull
  public final CyveNia userCountView;

  @NonNull
  public final AdMediaFitBox mediaLayout;

  /**
   * Declared as TextView, so bind requires the view under action_button to be a TextView or a
   * subclass of it.
   */
  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView ownerCountButton;

  @NonNull
  public final TextView popularityView;

  /**
   * Private; bind calls it only after all 17 lookups succeeded, and it assigns references without
   * checks. Assignments follow field order, so headerView is stored first though passed last.
   */
  private IncludeAiChatSingleProfileHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView authorView, @NonNull SimpleDraweeView avatarView,
      @NonNull CyveNia countView, @NonNull FollowAiCharacterNightButton followButton,
      @NonNull SkyStateButton kzTextView, @NonNull SkyStateButton likeCountView,
      @NonNull FrameLayout likeLayout, @NonNull LikeV5AnimatedView likeView,
      @NonNull TextView nameView, @NonNull FrameLayout spaceView,
      @NonNull RecyclerView tagRecyclerView, @NonNull CyveNia userCountView, @NonNull AdMediaFitBox mediaLayout, @NonNull TextView actionButton, @NonNull TextView ownerCountButton, @NonNull TextView popularityView,
    @NonNull View headerView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.authorView = authorView;
    this.avatarView = avatarView;
    this.countView = countView;
    this.followButton = followButton;
    this.kzTextView = kzTextView;
    this.likeCountView = likeCountView;
    this.likeLayout = likeLayout;
    this.likeView = likeView;
    this.nameView = nameView;
    this.spaceView = spaceView;
    this.tagRecyclerView = tagRecyclerView;
    this.userCountView = userCountView;
    this.mediaLayout = mediaLayout;
    this.actionButton = actionButton;
    this.ownerCountButton = ownerCountButton;
    this.popularityView = popularityView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null when any of the 17 ids is absent, so callers must null-check. author_view and
   * avatar_view are also used by the detail toolbar binding, so a wrong layout can pass those
   * first lookups before failing.
   */
  public static IncludeAiChatSingleProfileHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // Each failed lookup breaks out at once, so only the first missing id in this order is logged.
    missingId: {
      // findChildViewById does not match the root itself and returns null when rootView is not a
      // ViewGroup, making bind fail on author_view.
      id = R.id.author_view;
      TextView authorView = ViewBindings.findChildViewById(rootView, id);
      if (authorView == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.count_view;
      CyveNia countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.follow_button;
      FollowAiCharacterNightButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.kz_text_view;
      SkyStateButton kzTextView = ViewBindings.findChildViewById(rootView, id);
      if (kzTextView == null) {
        break missingId;
      }

      id = R.id.like_count_view;
      SkyStateButton likeCountView = ViewBindings.findChildViewById(rootView, id);
      if (likeCountView == null) {
        break missingId;
      }

      id = R.id.like_layout;
      FrameLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.like_view;
      // The generic result is cast here, so a like_view of another class throws ClassCastException
      // instead of returning null.
      LikeV5AnimatedView likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.space_view;
      FrameLayout spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.tag_recycler_view;
      RecyclerView tagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagRecyclerView == null) {
        break missingId;
      }

      id = R.id.user_count_view;
      CyveNia userCountView = ViewBindings.findChildViewById(rootView, id);
      if (userCountView == null) {
        break missingId;
      }

      id = R.id.media_layout;
      AdMediaFitBox mediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = R.id.action_button;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.owner_count_button;
      TextView ownerCountButton = ViewBindings.findChildViewById(rootView, id);
      if (ownerCountButton == null) {
        break missingId;
      }

      id = R.id.popularity_view;
      TextView popularityView = ViewBindings.findChildViewById(rootView, id);
      if (popularityView == null) {
        break missingId;
      }

      // headerView is typed View, so only its presence is checked; it is looked up last to match
      // its place as the final constructor argument.
      id = R.id.header_view;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all children were found; a root of another class throws
      // ClassCastException here rather than returning null.
      return new IncludeAiChatSingleProfileHeaderBinding((LinearLayout) rootView, authorView,
          avatarView, countView, followButton, kzTextView, likeCountView, likeLayout, likeView,
          nameView, spaceView, tagRecyclerView, userCountView, mediaLayout, actionButton, ownerCountButton, popularityView,
          headerView);
    }
    // id still holds the failing value, since each step sets it before looking up.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read likeView under the name likeAnimatedView. */
  @NonNull
  public LikeV5AnimatedView getLikeAnimatedView() {
    return likeView;
  }

  /** Callers read likeCountView under the name likeButton. */
  @NonNull
  public SkyStateButton getLikeButton() {
    return likeCountView;
  }
}
