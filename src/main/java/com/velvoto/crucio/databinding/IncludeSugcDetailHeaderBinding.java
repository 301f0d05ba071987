/*
 * Gives typed access to the children of a detail header whose root is a ConstraintLayout. bind
 * requires twenty-seven child ids, checked one by one in a fixed order; the first missing id is
 * logged by resource name through Logger2.i and bind returns null. When all are found, the
 * constructor keeps nineteen of them as fields. It drops the other eight it is given: the two
 * barriers, collection_state_view, cover_layout, expand_collapse, expandable_text and both
 * guidelines. Three getters return stored fields under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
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

public final class IncludeSugcDetailHeaderBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * coverView is kept while the CardFrameLayout found under cover_layout is not, so the cover's
   * container is not reachable through this binding.
   */
  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final SkyStateButton editView;

  @NonNull
  public final TextView introductionTitleView;

  /**
   * The ExpandableTextView under introduction_view; getDescView returns this same object.
   */
  @NonNull
  public final ExpandableTextView introductionView;

  @NonNull
  public final SkyStateButton lockView;

  @NonNull
  public final SkyStateButton reviewView;

  @NonNull
  public final SkyStateButton storyClickCountView;

  @NonNull
  public final SkyStateButton storyLikeCountView;

  @NonNull
  public final TextView storyOriginalView;

  @NonNull
  public final SkyStateButton storyStateView;

  @NonNull
  public final TextView storyTitleView;

  /**
   * Only found and stored here; nothing in this class sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView tagRecyclerView;

  @NonNull
  public final TextView wordCountView;

  @NonNull
  public final TextView labelView;

  /**
   * badgeView, markView and noticeIconView are typed as plain View, so bind accepts any view class
   * under their ids.
   */
  @NonNull
  public final View badgeView;

  @NonNull
  public final View markView;

  @NonNull
  public final TextView noteView;

  @NonNull
  public final View noticeIconView;

  @NonNull
  public final TextView noticeView;

  /**
   * The parameter list mirrors bind's lookup order. Eight parameters are never assigned: barrier,
   * barrier2, collectionStateView, coverLayout, expandCollapseView, expandableTextView,
   * guidelineLeft and guidelineRight.
   */
  private IncludeSugcDetailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull Barrier barrier2, @NonNull Barrier collectionStateView,
      @NonNull CardFrameLayout coverLayout, @NonNull SimpleDraweeView coverView,
      @NonNull SkyStateButton editView, @NonNull TextView expandCollapseView,
      @NonNull TextView expandableTextView, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull TextView introductionTitleView,
      @NonNull ExpandableTextView introductionView, @NonNull SkyStateButton lockView,
      @NonNull SkyStateButton reviewView, @NonNull SkyStateButton storyClickCountView,
      @NonNull SkyStateButton storyLikeCountView, @NonNull TextView storyOriginalView,
      @NonNull SkyStateButton storyStateView, @NonNull TextView storyTitleView,
      @NonNull RecyclerView tagRecyclerView, @NonNull TextView wordCountView, @NonNull TextView labelView, @NonNull View badgeView, @NonNull View markView, @NonNull TextView noteView, @NonNull View noticeIconView, @NonNull TextView noticeView) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.editView = editView;
    this.introductionTitleView = introductionTitleView;
    this.introductionView = introductionView;
    this.lockView = lockView;
    this.reviewView = reviewView;
    this.storyClickCountView = storyClickCountView;
    this.storyLikeCountView = storyLikeCountView;
    this.storyOriginalView = storyOriginalView;
    this.storyStateView = storyStateView;
    this.storyTitleView = storyTitleView;
    this.tagRecyclerView = tagRecyclerView;
    this.wordCountView = wordCountView;
    this.labelView = labelView;
    this.badgeView = badgeView;
    this.markView = markView;
    this.noteView = noteView;
    this.noticeIconView = noticeIconView;
    this.noticeView = noticeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSugcDetailHeaderBinding bind(@NonNull View view) {
    // Keeps the id of the last lookup tried, so a break leaves it naming the missing child. For
    // example, with cover_layout absent, the three Barrier lookups succeed and id stays at
    // R.id.cover_layout.
    int id;
    missingId: {
      id = R.id.barrier;
      // Barrier and, further down, Guideline are views in the hierarchy, so these lookups work
      // like the rest and their absence also makes bind return null. A view of another class under
      // an id throws ClassCastException at the assignment.
      Barrier barrier = ViewBindings.findChildViewById(view, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(view, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.collection_state_view;
      Barrier collectionStateView = ViewBindings.findChildViewById(view, id);
      if (collectionStateView == null) {
        break missingId;
      }

      // cover_layout is requested as CardFrameLayout; only its presence and class are checked, and
      // no field keeps it.
      id = R.id.cover_layout;
      CardFrameLayout coverLayout = ViewBindings.findChildViewById(view, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(view, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.edit_view;
      SkyStateButton editView = ViewBindings.findChildViewById(view, id);
      if (editView == null) {
        break missingId;
      }

      // These two TextViews are looked up from the root down, separately from introductionView,
      // and are required even though no field keeps them.
      id = R.id.expand_collapse;
      TextView expandCollapseView = ViewBindings.findChildViewById(view, id);
      if (expandCollapseView == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      TextView expandableTextView = ViewBindings.findChildViewById(view, id);
      if (expandableTextView == null) {
        break missingId;
      }

      // Both guidelines must exist for bind to succeed, but they are checked for presence only.
      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(view, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(view, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.introduction_title_view;
      TextView introductionTitleView = ViewBindings.findChildViewById(view, id);
      if (introductionTitleView == null) {
        break missingId;
      }

      id = R.id.introduction_view;
      ExpandableTextView introductionView = ViewBindings.findChildViewById(view, id);
      if (introductionView == null) {
        break missingId;
      }

      id = R.id.lock_view;
      SkyStateButton lockView = ViewBindings.findChildViewById(view, id);
      if (lockView == null) {
        break missingId;
      }

      id = R.id.review_view;
      SkyStateButton reviewView = ViewBindings.findChildViewById(view, id);
      if (reviewView == null) {
        break missingId;
      }

      // The two count buttons are plain SkyStateButton lookups; bind neither sets nor reads their
      // text.
      id = R.id.story_click_count_view;
      SkyStateButton storyClickCountView = ViewBindings.findChildViewById(view, id);
      if (storyClickCountView == null) {
        break missingId;
      }

      id = R.id.story_like_count_view;
      SkyStateButton storyLikeCountView = ViewBindings.findChildViewById(view, id);
      if (storyLikeCountView == null) {
        break missingId;
      }

      id = R.id.story_original_view;
      TextView storyOriginalView = ViewBindings.findChildViewById(view, id);
      if (storyOriginalView == null) {
        break missingId;
      }

      id = R.id.story_state_view;
      SkyStateButton storyStateView = ViewBindings.findChildViewById(view, id);
      if (storyStateView == null) {
        break missingId;
      }

      id = R.id.story_title_view;
      TextView storyTitleView = ViewBindings.findChildViewById(view, id);
      if (storyTitleView == null) {
        break missingId;
      }

      id = R.id.tag_recycler_view;
      RecyclerView tagRecyclerView = ViewBindings.findChildViewById(view, id);
      if (tagRecyclerView == null) {
        break missingId;
      }

      id = R.id.word_count_view;
      TextView wordCountView = ViewBindings.findChildViewById(view, id);
      if (wordCountView == null) {
        break missingId;
      }

      // Of the six lookups from here on, three request TextView (label, note, notice) and three
      // request plain View (badge, mark, notice icon).
      id = R.id.label_view;
      TextView labelView = ViewBindings.findChildViewById(view, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.badge_view;
      View badgeView = ViewBindings.findChildViewById(view, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.mark_view;
      View markView = ViewBindings.findChildViewById(view, id);
      if (markView == null) {
        break missingId;
      }

      id = R.id.note_view;
      TextView noteView = ViewBindings.findChildViewById(view, id);
      if (noteView == null) {
        break missingId;
      }

      id = R.id.notice_icon_view;
      View noticeIconView = ViewBindings.findChildViewById(view, id);
      if (noticeIconView == null) {
        break missingId;
      }

      id = R.id.notice_view;
      TextView noticeView = ViewBindings.findChildViewById(view, id);
      if (noticeView == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeed; the root cast throws
      // ClassCastException if view is not a ConstraintLayout.
      return new IncludeSugcDetailHeaderBinding((ConstraintLayout) view, barrier, barrier2,
          collectionStateView, coverLayout, coverView, editView, expandCollapseView,
          expandableTextView, guidelineLeft, guidelineRight, introductionTitleView, introductionView,
          lockView, reviewView, storyClickCountView, storyLikeCountView, storyOriginalView,
          storyStateView, storyTitleView, tagRecyclerView, wordCountView, labelView, badgeView, markView, noteView, noticeIconView, noticeView);
    }
    // Reached only via break, so id names the first missing child.
    String missingId = view.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // Null means the layout lacked a required child; callers must check before using the result.
    return null;
  }


  /** Callers read storyTitleView under the name nameView. */
  @NonNull
  public TextView getNameView() {
    // Returns the TextView found under story_title_view.
    return storyTitleView;
  }

  /** Callers read introductionView under the name descView. */
  @NonNull
  public ExpandableTextView getDescView() {
    return introductionView;
  }

  /** Callers read storyStateView under the name statusView. */
  @NonNull
  public SkyStateButton getStatusView() {
    // Returns the SkyStateButton found under story_state_view.
    return storyStateView;
  }
}
