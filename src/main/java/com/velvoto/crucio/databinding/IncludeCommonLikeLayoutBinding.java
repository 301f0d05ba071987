/*
 * Wraps a like and comment action row with a LinearLayout root. bind looks up twelve child views
 * in order and passes them to the constructor. The constructor stores each one and also assigns
 * four of them to second fields: replyLayout, replyIcon, moreButton and likeCountButton. On the
 * first missing id, bind logs that name and returns null. Getters add further names, so one view
 * can answer to up to four members; for example, commentView is also replyIcon, getCommentButton
 * and getCommentIconView.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.like.LikeV5AnimatedView;

import li.etc.skywidget.button.SkyStateThemeButton;

import unnamed.Logger2;

public final class IncludeCommonLikeLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SkyStateThemeButton commentCountView;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final AppCompatImageView commentView;

  @NonNull
  public final SkyStateThemeButton likeCountView;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final LikeV5AnimatedView likeView;

  @NonNull
  public final AppCompatImageView moreView;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView likeIcon;

  /**
   * Unlike replyLayout and replyIcon, this is a view of its own, found under reply_button.
   */
  @NonNull
  public final SkyStateThemeButton replyButton;

  /** The comment group under the names the reply-mode holder (Java) reads; the same views, not new lookups. */
  @NonNull
  public final LinearLayout replyLayout;

  /**
   * Holds the commentView object, so hiding or restyling it changes the comment icon too.
   */
  @NonNull
  public final AppCompatImageView replyIcon;

  /**
   * Holds the moreView object; a listener set here replaces one set through moreView.
   */
  @NonNull
  public final AppCompatImageView moreButton;

  /**
   * Holds the likeCountView object, so text set through either name updates the same button.
   */
  @NonNull
  public final SkyStateThemeButton likeCountButton;

  /**
   * Typed as a plain View because bind looks it up as one.
   */
  @NonNull
  public final View secondaryActionView;

  private IncludeCommonLikeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SkyStateThemeButton commentCountView, @NonNull LinearLayout commentLayout,
      @NonNull AppCompatImageView commentView, @NonNull SkyStateThemeButton likeCountView,
      @NonNull LinearLayout likeLayout, @NonNull LikeV5AnimatedView likeView,
      @NonNull AppCompatImageView moreView, @NonNull View contentLayout, @NonNull ImageView firstIcon, @NonNull ImageView likeIcon, @NonNull SkyStateThemeButton replyButton, @NonNull View secondaryActionView) {
    this.rootView = rootView;
    this.commentCountView = commentCountView;
    this.commentLayout = commentLayout;
    this.commentView = commentView;
    this.likeCountView = likeCountView;
    this.likeLayout = likeLayout;
    this.likeView = likeView;
    this.moreView = moreView;
    this.contentLayout = contentLayout;
    this.firstIcon = firstIcon;
    this.likeIcon = likeIcon;
    this.replyButton = replyButton;
    // From here, four fields point at views already stored above. The binding ends up with
    // seventeen fields: the root, twelve lookups and four aliases.
    this.replyLayout = commentLayout;
    this.replyIcon = commentView;
    this.moreButton = moreView;
    this.likeCountButton = likeCountView;
    this.secondaryActionView = secondaryActionView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns null on a missing id, and the final cast needs a LinearLayout root.
   */
  public static IncludeCommonLikeLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.comment_count_view;
      SkyStateThemeButton commentCountView = ViewBindings.findChildViewById(rootView, id);
      if (commentCountView == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.comment_view;
      AppCompatImageView commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.like_count_view;
      SkyStateThemeButton likeCountView = ViewBindings.findChildViewById(rootView, id);
      if (likeCountView == null) {
        break missingId;
      }

      id = R.id.like_layout;
      LinearLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.like_view;
      LikeV5AnimatedView likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = R.id.more_view;
      AppCompatImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      // content_layout and secondary_action_view are looked up as plain View, so any view class
      // satisfies them.
      id = R.id.content_layout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.first_icon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.like_icon;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.reply_button;
      SkyStateThemeButton replyButton = ViewBindings.findChildViewById(rootView, id);
      if (replyButton == null) {
        break missingId;
      }

      id = R.id.secondary_action_view;
      View secondaryActionView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionView == null) {
        break missingId;
      }

      return new IncludeCommonLikeLayoutBinding((LinearLayout) rootView, commentCountView,
          commentLayout, commentView, likeCountView, likeLayout, likeView, moreView, contentLayout, firstIcon, likeIcon, replyButton, secondaryActionView);
    }
    // id is the id of whichever of the twelve lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read likeView under the name likeButton. */
  @NonNull
  public LikeV5AnimatedView getLikeButton() {
    // getLikeButton and getLikeAnimatedView both return this one likeView.
    return likeView;
  }

  /** Callers read moreView under the name moreIcon. */
  @NonNull
  public AppCompatImageView getMoreIcon() {
    return moreView;
  }

  /** Callers read commentLayout under the name commentCountLayout. */
  @NonNull
  public LinearLayout getCommentCountLayout() {
    return commentLayout;
  }

  /** Callers read likeView under the name likeAnimatedView. */
  @NonNull
  public LikeV5AnimatedView getLikeAnimatedView() {
    return likeView;
  }

  /** Callers read commentView (the comment icon) under the name commentButton. */
  @NonNull
  public AppCompatImageView getCommentButton() {
    // getCommentButton, getCommentIconView, replyIcon and commentView all refer to the same icon.
    return commentView;
  }

  /** Callers read likeCountView (the like count) under the name countView. */
  @NonNull
  public SkyStateThemeButton getCountView() {
    return likeCountView;
  }

  /** Callers read commentView (the comment icon) under the name commentIconView. */
  @NonNull
  public AppCompatImageView getCommentIconView() {
    return commentView;
  }
}
