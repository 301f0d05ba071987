/*
 * Wraps a header layout with a ConstraintLayout root that holds an avatar list, a cover image,
 * click and like counters, a title and a word count. The static bind method looks up twelve
 * required child views in a fixed order. If all twelve exist, it returns one binding; otherwise it
 * logs the first missing id and returns null. Seven of the children are kept as final public
 * fields next to the root, and three of those also have getters under other names. The barrier,
 * cover card, editor-pick button and both guidelines are only required to exist.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.AvatarListLayout2;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

/**
 * Instances come only from bind, because the constructor is private; getRoot gives callers the
 * root that was passed to bind.
 */
public final class IncludeAugcDetailHeaderBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView avatarListText;

  @NonNull
  public final AvatarListLayout2 avatarListView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final SkyStateButton storyClickCountView;

  @NonNull
  public final SkyStateButton storyLikeCountView;

  @NonNull
  public final TextView storyTitleView;

  @NonNull
  public final TextView wordCountView;

  /**
   * Takes every looked-up view in bind's order but assigns only seven besides the root. barrier,
   * coverLayout, editorPickPhotoView, guidelineLeft and guidelineRight are not reachable from the
   * binding after bind has proved they exist.
   */
  private IncludeAugcDetailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView avatarListText, @NonNull AvatarListLayout2 avatarListView,
      @NonNull Barrier barrier, @NonNull CardFrameLayout coverLayout,
      @NonNull SimpleDraweeView coverView, @NonNull SkyStateButton editorPickPhotoView,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull SkyStateButton storyClickCountView, @NonNull SkyStateButton storyLikeCountView,
      @NonNull TextView storyTitleView, @NonNull TextView wordCountView) {
    this.rootView = rootView;
    this.avatarListText = avatarListText;
    this.avatarListView = avatarListView;
    this.coverView = coverView;
    this.storyClickCountView = storyClickCountView;
    this.storyLikeCountView = storyLikeCountView;
    this.storyTitleView = storyTitleView;
    this.wordCountView = wordCountView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns null instead of throwing when any required view is absent, so callers must check the
   * result. The root must be a ConstraintLayout, or the cast at the end throws ClassCastException
   * after every lookup has succeeded.
   */
  public static IncludeAugcDetailHeaderBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups stop at the first miss. For example, if cover_view and word_count_view are both
      // absent, id still holds cover_view's id when the break happens, and only that name is
      // logged.
      id = R.id.avatar_list_text;
      TextView avatarListText = ViewBindings.findChildViewById(rootView, id);
      if (avatarListText == null) {
        break missingId;
      }

      id = R.id.avatar_list_view;
      AvatarListLayout2 avatarListView = ViewBindings.findChildViewById(rootView, id);
      if (avatarListView == null) {
        break missingId;
      }

      // The barrier is required even though the binding never stores it, so a layout without
      // R.id.barrier makes bind return null.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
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

      id = R.id.editor_pick_photo_view;
      SkyStateButton editorPickPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (editorPickPhotoView == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.story_click_count_view;
      SkyStateButton storyClickCountView = ViewBindings.findChildViewById(rootView, id);
      if (storyClickCountView == null) {
        break missingId;
      }

      id = R.id.story_like_count_view;
      SkyStateButton storyLikeCountView = ViewBindings.findChildViewById(rootView, id);
      if (storyLikeCountView == null) {
        break missingId;
      }

      id = R.id.story_title_view;
      TextView storyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (storyTitleView == null) {
        break missingId;
      }

      id = R.id.word_count_view;
      TextView wordCountView = ViewBindings.findChildViewById(rootView, id);
      if (wordCountView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the root's type is checked only by
      // this cast.
      return new IncludeAugcDetailHeaderBinding((ConstraintLayout) rootView, avatarListText,
          avatarListView, barrier, coverLayout, coverView, editorPickPhotoView, guidelineLeft,
          guidelineRight, storyClickCountView, storyLikeCountView, storyTitleView, wordCountView);
    }
    // id holds the id of the lookup that failed, and getResourceName turns it into a readable
    // resource name for the log line.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read storyTitleView under the name titleView. */
  @NonNull
  public TextView getTitleView() {
    // Returns the field itself, so a change made through getTitleView and one made through
    // storyTitleView both affect a single view.
    return storyTitleView;
  }

  /** Callers read storyLikeCountView under the name likeCountView. */
  @NonNull
  public SkyStateButton getLikeCountView() {
    return storyLikeCountView;
  }

  /** Callers read storyClickCountView under the name clickCountView. */
  @NonNull
  public SkyStateButton getClickCountView() {
    return storyClickCountView;
  }
}
