/*
 * Binds a row of four story action buttons (comment, donate, like and share) under a LinearLayout
 * root. Each button has a CardFrameLayout container plus icon and text views found by id. bind
 * looks up thirteen child ids, grouped per button, and gives up at the first missing one by
 * logging its resource name and returning null. On success the private constructor receives all
 * thirteen views. The public fields then expose the button containers, the like icon and text, the
 * comment text and the donate tip view.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.like.LikeV5AnimatedView;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class IncludeStory3FooterChapterEndButtonBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView storyButtonCommentTextView;

  @NonNull
  public final CardFrameLayout storyButtonCommentView;

  @NonNull
  public final TextView storyButtonDonateTipView;

  @NonNull
  public final CardFrameLayout storyButtonDonateView;

  @NonNull
  public final LikeV5AnimatedView storyButtonLikeIconView;

  @NonNull
  public final AppCompatTextView storyButtonLikeTextView;

  @NonNull
  public final CardFrameLayout storyButtonLikeView;

  @NonNull
  public final CardFrameLayout storyButtonShareView;

  private IncludeStory3FooterChapterEndButtonBarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView storyButtonCommentIconView,
      @NonNull AppCompatTextView storyButtonCommentTextView,
      @NonNull CardFrameLayout storyButtonCommentView,
      @NonNull AppCompatImageView storyButtonDonateIconView,
      @NonNull AppCompatTextView storyButtonDonateTextView,
      @NonNull TextView storyButtonDonateTipView, @NonNull CardFrameLayout storyButtonDonateView,
      @NonNull LikeV5AnimatedView storyButtonLikeIconView,
      @NonNull AppCompatTextView storyButtonLikeTextView,
      @NonNull CardFrameLayout storyButtonLikeView,
      @NonNull AppCompatImageView storyButtonShareIconView,
      @NonNull AppCompatTextView storyButtonShareTextView,
      @NonNull CardFrameLayout storyButtonShareView) {
    this.rootView = rootView;
    this.storyButtonCommentTextView = storyButtonCommentTextView;
    this.storyButtonCommentView = storyButtonCommentView;
    this.storyButtonDonateTipView = storyButtonDonateTipView;
    this.storyButtonDonateView = storyButtonDonateView;
    this.storyButtonLikeIconView = storyButtonLikeIconView;
    this.storyButtonLikeTextView = storyButtonLikeTextView;
    this.storyButtonLikeView = storyButtonLikeView;
    this.storyButtonShareView = storyButtonShareView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The returned binding is null when any of the thirteen ids is missing, so callers must check it
   * before reading fields. A root that is not a LinearLayout passes the lookups and then throws
   * ClassCastException at the cast.
   */
  public static IncludeStory3FooterChapterEndButtonBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are checked button by button: comment, donate, like, share. If
      // story_button_donate_tip_view is the first absent one, the five comment and donate lookups
      // before it have succeeded. id then holds R.id.story_button_donate_tip_view at the break,
      // and the seven later lookups are skipped.
      id = R.id.story_button_comment_icon_view;
      AppCompatImageView storyButtonCommentIconView = ViewBindings.findChildViewById(rootView, id);
      if (storyButtonCommentIconView == null) {
        break missingId;
      }

      id = R.id.story_button_comment_text_view;
      AppCompatTextView storyButtonCommentTextView = ViewBindings.findChildViewById(rootView, id);
      if (storyButtonCommentTextView == null) {
        break missingId;
      }

      id = R.id.story_button_comment_view;
      CardFrameLayout storyButtonCommentView = ViewBindings.findChildViewById(rootView, id);
      if (storyButtonCommentView == null) {
        break missingId;
      }

      id = R.id.story_button_donate_icon_view;
      AppCompatImageView storyButtonDonateIconView = ViewBindings.findChildViewById(rootView, id);
      if (storyButtonDonateIconView == null) {
        break missingId;
      }

      id = R.id.story_button_donate_text_view;
      AppCompatTextView storyButtonDonateTextView = ViewBindings.findChildViewById(rootView, id);
      if (storyButtonDonateTextView == null) {
        break missingId;
      }

      // The donate group has a fourth id, the tip view, placed before the container id, so a
      // missing tip is reported ahead of a missing donate container.
      id = R.id.story_button_donate_tip_view;
      TextView storyButtonDonateTipView = ViewBindings.findChildViewById(rootView, id);
      if (storyButtonDonateTipView == null) {
        break missingId;
      }

      id = R.id.story_button_donate_view;
      CardFrameLayout storyButtonDonateView = ViewBindings.findChildViewById(rootView, id);
      if (storyButtonDonateView == null) {
        break missingId;
      }

      id = R.id.story_button_like_icon_view;
      // The like icon is requested as LikeV5AnimatedView. Because findChildViewById returns its
      // generic type through an unchecked cast, a different view type under this id fails with
      // ClassCastException at this assignment rather than returning null.
      LikeV5AnimatedView storyButtonLikeIconView = ViewBindings.findChildViewById(rootView, id);
      if (storyButtonLikeIconView == null) {
        break missingId;
      }

      id = R.id.story_button_like_text_view;
      AppCompatTextView storyButtonLikeTextView = ViewBindings.findChildViewById(rootView, id);
      if (storyButtonLikeTextView == null) {
        break missingId;
      }

      id = R.id.story_button_like_view;
      CardFrameLayout storyButtonLikeView = ViewBindings.findChildViewById(rootView, id);
      if (storyButtonLikeView == null) {
        break missingId;
      }

      id = R.id.story_button_share_icon_view;
      AppCompatImageView storyButtonShareIconView = ViewBindings.findChildViewById(rootView, id);
      if (storyButtonShareIconView == null) {
        break missingId;
      }

      id = R.id.story_button_share_text_view;
      AppCompatTextView storyButtonShareTextView = ViewBindings.findChildViewById(rootView, id);
      if (storyButtonShareTextView == null) {
        break missingId;
      }

      id = R.id.story_button_share_view;
      CardFrameLayout storyButtonShareView = ViewBindings.findChildViewById(rootView, id);
      if (storyButtonShareView == null) {
        break missingId;
      }

      return new IncludeStory3FooterChapterEndButtonBarBinding((LinearLayout) rootView,
          storyButtonCommentIconView, storyButtonCommentTextView, storyButtonCommentView,
          storyButtonDonateIconView, storyButtonDonateTextView, storyButtonDonateTipView,
          storyButtonDonateView, storyButtonLikeIconView, storyButtonLikeTextView,
          storyButtonLikeView, storyButtonShareIconView, storyButtonShareTextView,
          storyButtonShareView);
    }
    // id still holds the value set just before the failed lookup, so the message names that one
    // view, for example Missing required view with ID:
    // com.velvoto.crucio:id/story_button_share_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
