/*
 * Holds references to a story footer button bar rooted in a LinearLayout, with four buttons
 * (comment, donate, like and share), each made up of a CardFrameLayout, an icon view and a text
 * view. bind finds all twelve children by id in that button order and returns a binding only when
 * every one exists. Otherwise it reports the first missing id through Logger2.report and returns
 * null. Four getters expose existing fields under storyButton names, and the like getter alone
 * returns an icon rather than a CardFrameLayout.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.like.LikeV5AnimatedView;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class IncludeStoryFooterButtonBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView commentIconView;

  @NonNull
  public final AppCompatTextView commentTextView;

  /**
   * The comment CardFrameLayout; getStoryButtonCommentView returns this object.
   */
  @NonNull
  public final CardFrameLayout commentView;

  @NonNull
  public final AppCompatImageView donateIconView;

  @NonNull
  public final AppCompatTextView donateTextView;

  @NonNull
  public final CardFrameLayout donateView;

  /**
   * A LikeV5AnimatedView, unlike the AppCompatImageView icons of the other three buttons;
   * getStoryButtonLikeView returns this icon rather than likeView.
   */
  @NonNull
  public final LikeV5AnimatedView likeIconView;

  @NonNull
  public final AppCompatTextView likeTextView;

  @NonNull
  public final CardFrameLayout likeView;

  @NonNull
  public final AppCompatImageView shareIconView;

  @NonNull
  public final AppCompatTextView shareTextView;

  @NonNull
  public final CardFrameLayout shareView;

  /**
   * Every argument arrives non-null from bind; the constructor only stores them.
   */
  private IncludeStoryFooterButtonBarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView commentIconView, @NonNull AppCompatTextView commentTextView,
      @NonNull CardFrameLayout commentView, @NonNull AppCompatImageView donateIconView,
      @NonNull AppCompatTextView donateTextView, @NonNull CardFrameLayout donateView,
      @NonNull LikeV5AnimatedView likeIconView, @NonNull AppCompatTextView likeTextView,
      @NonNull CardFrameLayout likeView, @NonNull AppCompatImageView shareIconView,
      @NonNull AppCompatTextView shareTextView, @NonNull CardFrameLayout shareView) {
    this.rootView = rootView;
    this.commentIconView = commentIconView;
    this.commentTextView = commentTextView;
    this.commentView = commentView;
    this.donateIconView = donateIconView;
    this.donateTextView = donateTextView;
    this.donateView = donateView;
    this.likeIconView = likeIconView;
    this.likeTextView = likeTextView;
    this.likeView = likeView;
    this.shareIconView = shareIconView;
    this.shareTextView = shareTextView;
    this.shareView = shareView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * May return null when any child is missing, so each caller must check before use.
   */
  public static IncludeStoryFooterButtonBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups go comment, donate, like, share, and within each button icon, text, then card: if
      // the whole donate group were absent, story_button_donate_icon_view would be the id
      // reported.
      id = R.id.story_button_comment_icon_view;
      // The lookup result is cast to the declared type at this assignment, so a child of another
      // class throws ClassCastException before the null check.
      AppCompatImageView commentIconView = ViewBindings.findChildViewById(rootView, id);
      if (commentIconView == null) {
        break missingId;
      }

      id = R.id.story_button_comment_text_view;
      AppCompatTextView commentTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentTextView == null) {
        break missingId;
      }

      id = R.id.story_button_comment_view;
      CardFrameLayout commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.story_button_donate_icon_view;
      AppCompatImageView donateIconView = ViewBindings.findChildViewById(rootView, id);
      if (donateIconView == null) {
        break missingId;
      }

      id = R.id.story_button_donate_text_view;
      AppCompatTextView donateTextView = ViewBindings.findChildViewById(rootView, id);
      if (donateTextView == null) {
        break missingId;
      }

      id = R.id.story_button_donate_view;
      CardFrameLayout donateView = ViewBindings.findChildViewById(rootView, id);
      if (donateView == null) {
        break missingId;
      }

      id = R.id.story_button_like_icon_view;
      LikeV5AnimatedView likeIconView = ViewBindings.findChildViewById(rootView, id);
      if (likeIconView == null) {
        break missingId;
      }

      id = R.id.story_button_like_text_view;
      AppCompatTextView likeTextView = ViewBindings.findChildViewById(rootView, id);
      if (likeTextView == null) {
        break missingId;
      }

      id = R.id.story_button_like_view;
      CardFrameLayout likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = R.id.story_button_share_icon_view;
      AppCompatImageView shareIconView = ViewBindings.findChildViewById(rootView, id);
      if (shareIconView == null) {
        break missingId;
      }

      id = R.id.story_button_share_text_view;
      AppCompatTextView shareTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareTextView == null) {
        break missingId;
      }

      id = R.id.story_button_share_view;
      CardFrameLayout shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new IncludeStoryFooterButtonBarBinding((LinearLayout) rootView, commentIconView,
          commentTextView, commentView, donateIconView, donateTextView, donateView, likeIconView,
          likeTextView, likeView, shareIconView, shareTextView, shareView);
    }
    // id still holds the id of the failed lookup; getResourceName turns it into the
    // package:type/entry form for the report.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.report("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read rootView under the name rootLayout. */
  @NonNull
  public LinearLayout getRootLayout() {
    // Same object as getRoot, typed as LinearLayout.
    return rootView;
  }

  /** Callers read likeIconView under the name storyButtonLikeView. */
  @NonNull
  public LikeV5AnimatedView getStoryButtonLikeView() {
    // Returns the animated icon, while the three getters below return CardFrameLayout cards, so a
    // listener set through this name attaches to the icon, not to likeView.
    return likeIconView;
  }

  /** Callers read commentView under the name storyButtonCommentView. */
  @NonNull
  public CardFrameLayout getStoryButtonCommentView() {
    return commentView;
  }

  /** Callers read donateView under the name storyButtonDonateView. */
  @NonNull
  public CardFrameLayout getStoryButtonDonateView() {
    // Returns the donate card, the CardFrameLayout looked up from story_button_donate_view.
    return donateView;
  }

  /** Callers read shareView under the name storyButtonShareView. */
  @NonNull
  public CardFrameLayout getStoryButtonShareView() {
    // Returns the share card rather than shareIconView or shareTextView.
    return shareView;
  }
}
