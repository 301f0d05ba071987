/*
 * Binds an already-inflated header layout whose root is a ConstraintLayout. bind looks up every
 * required child id in a fixed order. If all are found, it casts the root and passes everything to
 * the private constructor, which keeps the cover, buttons, counts, titles, introduction and tag
 * list as public final fields. The barriers, guidelines, cover_layout, expand_collapse and
 * expandable_text must also be present, but they are only passed as constructor arguments. The
 * first id that cannot be found ends the lookups: its resource name is handed to Logger2.log and
 * bind returns null instead of a binding.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.text.ExpandableTextView;

import unnamed.Logger2;

public final class IncludePugcDetailHeader2Binding implements ViewBinding {
  /**
   * The same object that getRoot returns. bind casts the passed view to ConstraintLayout, so a
   * root of any other class throws ClassCastException rather than returning null.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final SkyStateButton editView;

  @NonNull
  public final TextView introductionTitleView;

  @NonNull
  public final ExpandableTextView introductionView;

  @NonNull
  public final SkyStateButton lockView;

  @NonNull
  public final SkyStateButton reviewView;

  @NonNull
  public final FrameLayout storyClickCountLayout;

  @NonNull
  public final TextView storyClickCountView;

  @NonNull
  public final FrameLayout storyCommentCountLayout;

  @NonNull
  public final TextView storyCommentCountView;

  @NonNull
  public final TextView storyDurationView;

  @NonNull
  public final FrameLayout storyLikeCountLayout;

  @NonNull
  public final SkyStateButton storyLikeCountView;

  @NonNull
  public final FrameLayout storySubscribedCountLayout;

  @NonNull
  public final TextView storySubscribedCountView;

  @NonNull
  public final TextView storyTitleView;

  @NonNull
  public final RecyclerView tagRecyclerView;

  /**
   * Private, so bind is the only way to build an instance. It receives every looked-up view but
   * assigns only those that have fields. bind passes the same object as both rootView and
   * rootLayout.
   */
  private IncludePugcDetailHeader2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull Barrier barrier2, @NonNull CardFrameLayout coverLayout,
      @NonNull SimpleDraweeView coverView, @NonNull SkyStateButton editView,
      @NonNull TextView expandCollapse, @NonNull TextView expandableText,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull TextView introductionTitleView, @NonNull ExpandableTextView introductionView,
      @NonNull SkyStateButton lockView, @NonNull SkyStateButton reviewView,
      @NonNull FrameLayout storyClickCountLayout, @NonNull TextView storyClickCountView,
      @NonNull FrameLayout storyCommentCountLayout, @NonNull TextView storyCommentCountView,
      @NonNull TextView storyDurationView, @NonNull FrameLayout storyLikeCountLayout,
      @NonNull SkyStateButton storyLikeCountView, @NonNull FrameLayout storySubscribedCountLayout,
      @NonNull TextView storySubscribedCountView, @NonNull TextView storyTitleView,
      @NonNull RecyclerView tagRecyclerView, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.editView = editView;
    this.introductionTitleView = introductionTitleView;
    this.introductionView = introductionView;
    this.lockView = lockView;
    this.reviewView = reviewView;
    this.storyClickCountLayout = storyClickCountLayout;
    this.storyClickCountView = storyClickCountView;
    this.storyCommentCountLayout = storyCommentCountLayout;
    this.storyCommentCountView = storyCommentCountView;
    this.storyDurationView = storyDurationView;
    this.storyLikeCountLayout = storyLikeCountLayout;
    this.storyLikeCountView = storyLikeCountView;
    this.storySubscribedCountLayout = storySubscribedCountLayout;
    this.storySubscribedCountView = storySubscribedCountView;
    this.storyTitleView = storyTitleView;
    this.tagRecyclerView = tagRecyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the rootView field typed as plain View, for callers that use the binding through the
    // ViewBinding interface.
    return rootView;
  }

  /**
   * rootView must be the header's own root, because the children are searched beneath it. The root
   * is cast only after every child has been found. Callers must check for null before touching any
   * field, since a missing id yields null rather than a partial binding.
   */
  public static IncludePugcDetailHeader2Binding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it still names the view that was not found,
    // and no later id is searched. Example: if cover_view is absent, barrier through cover_layout
    // succeed, id holds R.id.cover_view at the break, and only cover_view is reported even if
    // story_title_view is missing too.
    missingId: {
      id = R.id.barrier;
      // The generic lookup is cast to the declared type of the local. A view of another class
      // under this id therefore throws ClassCastException at this assignment instead of giving
      // null; the same holds for every lookup below.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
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

      id = R.id.edit_view;
      SkyStateButton editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.expand_collapse;
      TextView expandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      TextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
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

      id = R.id.introduction_title_view;
      TextView introductionTitleView = ViewBindings.findChildViewById(rootView, id);
      if (introductionTitleView == null) {
        break missingId;
      }

      id = R.id.introduction_view;
      ExpandableTextView introductionView = ViewBindings.findChildViewById(rootView, id);
      if (introductionView == null) {
        break missingId;
      }

      id = R.id.lock_view;
      SkyStateButton lockView = ViewBindings.findChildViewById(rootView, id);
      if (lockView == null) {
        break missingId;
      }

      id = R.id.review_view;
      SkyStateButton reviewView = ViewBindings.findChildViewById(rootView, id);
      if (reviewView == null) {
        break missingId;
      }

      id = R.id.story_click_count_layout;
      FrameLayout storyClickCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyClickCountLayout == null) {
        break missingId;
      }

      id = R.id.story_click_count_view;
      TextView storyClickCountView = ViewBindings.findChildViewById(rootView, id);
      if (storyClickCountView == null) {
        break missingId;
      }

      id = R.id.story_comment_count_layout;
      FrameLayout storyCommentCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyCommentCountLayout == null) {
        break missingId;
      }

      id = R.id.story_comment_count_view;
      TextView storyCommentCountView = ViewBindings.findChildViewById(rootView, id);
      if (storyCommentCountView == null) {
        break missingId;
      }

      id = R.id.story_duration_view;
      TextView storyDurationView = ViewBindings.findChildViewById(rootView, id);
      if (storyDurationView == null) {
        break missingId;
      }

      id = R.id.story_like_count_layout;
      FrameLayout storyLikeCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyLikeCountLayout == null) {
        break missingId;
      }

      id = R.id.story_like_count_view;
      SkyStateButton storyLikeCountView = ViewBindings.findChildViewById(rootView, id);
      if (storyLikeCountView == null) {
        break missingId;
      }

      id = R.id.story_subscribed_count_layout;
      FrameLayout storySubscribedCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (storySubscribedCountLayout == null) {
        break missingId;
      }

      id = R.id.story_subscribed_count_view;
      TextView storySubscribedCountView = ViewBindings.findChildViewById(rootView, id);
      if (storySubscribedCountView == null) {
        break missingId;
      }

      id = R.id.story_title_view;
      TextView storyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (storyTitleView == null) {
        break missingId;
      }

      id = R.id.tag_recycler_view;
      RecyclerView tagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagRecyclerView == null) {
        break missingId;
      }

      // The arguments are matched by position, and several share a type (eight are TextView).
      // Reordering them here or in the constructor still compiles but puts the wrong view in a
      // field.
      return new IncludePugcDetailHeader2Binding((ConstraintLayout) rootView, barrier, barrier2,
          coverLayout, coverView, editView, expandCollapse, expandableText, guidelineLeft,
          guidelineRight, introductionTitleView, introductionView, lockView, reviewView,
          storyClickCountLayout, storyClickCountView, storyCommentCountLayout,
          storyCommentCountView, storyDurationView, storyLikeCountLayout, storyLikeCountView,
          storySubscribedCountLayout, storySubscribedCountView, storyTitleView, tagRecyclerView,
          (ConstraintLayout) rootView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, ending for example in id/cover_view, so the log line can be read.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    // Nothing from the partial lookups is kept; the views found before the break are simply
    // dropped.
    return null;
  }
}
