/*
 * Binds the header of a detail screen, rooted in a ConstraintLayout, with a cover image, title,
 * counts, introduction, tags and an avatar list. bind checks every child it lists, including
 * layout helpers such as barriers, guidelines and the cover card. If any of them is absent, it
 * logs that id and returns null. Only the views a caller acts on are kept as fields. The helper
 * views are passed to the constructor and dropped, so their presence is a precondition of binding
 * but nothing callers can reach afterwards.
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
import com.velvoto.crucio.ui.widget.AvatarListLayout2;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.text.ExpandableTextView;

import unnamed.Logger2;

public final class IncludeUgcDetailHeader2Binding implements ViewBinding {
  /**
   * Kept as the concrete ConstraintLayout, while getRoot returns it as View to satisfy
   * ViewBinding.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView avatarListText;

  @NonNull
  public final AvatarListLayout2 avatarList;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final SkyStateButton editView;

  @NonNull
  public final TextView introductionTitle;

  /**
   * Typed as ExpandableTextView; bind separately requires expand_collapse and expandable_text to
   * exist under the same root.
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
  public final TextView storyTitleView;

  /**
   * This binding sets no adapter or layout manager on it, so the caller must set them before it
   * can show items.
   */
  @NonNull
  public final RecyclerView tagRecyclerView;

  @NonNull
  public final TextView wordCountView;

  /**
   * Seven of these parameters are not assigned to fields: the two barriers, the cover card, the
   * two expand texts and the two guidelines.
   */
  private IncludeUgcDetailHeader2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView avatarListText, @NonNull AvatarListLayout2 avatarList,
      @NonNull Barrier barrier, @NonNull Barrier barrier2, @NonNull CardFrameLayout coverLayout,
      @NonNull SimpleDraweeView coverView, @NonNull SkyStateButton editView,
      @NonNull TextView expandCollapse, @NonNull TextView expandableText,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull TextView introductionTitle, @NonNull ExpandableTextView introductionView,
      @NonNull SkyStateButton lockView, @NonNull SkyStateButton reviewView,
      @NonNull SkyStateButton storyClickCountView, @NonNull SkyStateButton storyLikeCountView,
      @NonNull TextView storyOriginalView, @NonNull TextView storyTitleView,
      @NonNull RecyclerView tagRecyclerView, @NonNull TextView wordCountView) {
    this.rootView = rootView;
    this.avatarListText = avatarListText;
    this.avatarList = avatarList;
    this.coverView = coverView;
    this.editView = editView;
    this.introductionTitle = introductionTitle;
    this.introductionView = introductionView;
    this.lockView = lockView;
    this.reviewView = reviewView;
    this.storyClickCountView = storyClickCountView;
    this.storyLikeCountView = storyLikeCountView;
    this.storyOriginalView = storyOriginalView;
    this.storyTitleView = storyTitleView;
    this.tagRecyclerView = tagRecyclerView;
    this.wordCountView = wordCountView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static IncludeUgcDetailHeader2Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // All lookups sit in one labeled block so that any failure jumps to the shared logging code
    // after it. The order of the checks decides which id is logged when several are missing. For
    // example, with both barrier and lock_view absent, only barrier is reported.
    missingId: {
      id = R.id.avatar_list_text;
      TextView avatarListText = ViewBindings.findChildViewById(rootView, id);
      if (avatarListText == null) {
        break missingId;
      }

      id = R.id.avatar_list_view;
      AvatarListLayout2 avatarList = ViewBindings.findChildViewById(rootView, id);
      if (avatarList == null) {
        break missingId;
      }

      id = R.id.barrier;
      // The barrier is fetched only to confirm it exists; a missing barrier fails the whole bind
      // even though no field keeps it.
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
      // The guidelines are handled the same way: they are required and checked, then discarded
      // after the constructor call.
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
      TextView introductionTitle = ViewBindings.findChildViewById(rootView, id);
      if (introductionTitle == null) {
        break missingId;
      }

      id = R.id.introduction_view;
      // Assigning to ExpandableTextView casts the result, so if introduction_view is a different
      // view class this throws ClassCastException instead of taking the missing-id path.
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

      id = R.id.story_original_view;
      TextView storyOriginalView = ViewBindings.findChildViewById(rootView, id);
      if (storyOriginalView == null) {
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

      // word_count_view is the last check; reaching the return below means every lookup above
      // succeeded.
      id = R.id.word_count_view;
      TextView wordCountView = ViewBindings.findChildViewById(rootView, id);
      if (wordCountView == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Several adjacent parameters
      // share a type, such as the two SkyStateButton counts and the two story TextViews, so a swap
      // there would still compile and put a view in the wrong field.
      return new IncludeUgcDetailHeader2Binding((ConstraintLayout) rootView, avatarListText,
          avatarList, barrier, barrier2, coverLayout, coverView, editView, expandCollapse,
          expandableText, guidelineLeft, guidelineRight, introductionTitle, introductionView,
          lockView, reviewView, storyClickCountView, storyLikeCountView, storyOriginalView,
          storyTitleView, tagRecyclerView, wordCountView);
    }
    // Reached only through a break, with id equal to the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // bind returns null rather than throwing, so the caller must handle a failed bind.
    return null;
  }
}
