/*
 * Binds the item_pugc_detail2 layout, whose root is a CardRelativeLayout, to typed references for
 * its cover, state, operation, chapter and story counter and action views. inflate inflates the
 * tree detached and resolves eighteen child ids one after another, stopping at the first that is
 * absent. A complete set goes to the private constructor; on a failure the missing id is logged by
 * resource name and null is returned. Three of the lookups are containers that only have to be
 * present, while the public fields hold the views callers work with. The getters at the end return
 * existing fields under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.view.widget.UgcEditorChapterLayout;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

public final class ItemPugcDetail2Binding implements ViewBinding {
  /**
   * Same object as the inflated root, typed as the layout's root element.
   */
  @NonNull
  public final CardRelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final SkyStateButton expeditingView;

  @NonNull
  public final AppCompatImageView moreView;

  @NonNull
  public final SkyStateButton operateView;

  @NonNull
  public final SkyStateButton stateView;

  @NonNull
  public final AppCompatImageView storyChapterEditorView;

  @NonNull
  public final TextView storyChapterIndexView;

  @NonNull
  public final TextView storyChapterTitleView;

  @NonNull
  public final SkyStateButton storyClickCountView;

  @NonNull
  public final SkyStateButton storyCommentCountView;

  @NonNull
  public final SkyStateButton storyEditorView;

  @NonNull
  public final SkyStateButton storyLikeCountView;

  @NonNull
  public final SkyStateButton storyShareView;

  @NonNull
  public final SkyStateButton storySubmitView;

  @NonNull
  public final TextView timeView;

  /**
   * Private, so inflate is the only way instances are made; it receives every looked-up view in
   * lookup order and stores the root plus the fifteen views that have public fields.
   */
  private ItemPugcDetail2Binding(@NonNull CardRelativeLayout rootView,
      @NonNull CardFrameLayout coverLayout, @NonNull SimpleDraweeView coverView,
      @NonNull SkyStateButton expeditingView, @NonNull UgcEditorChapterLayout infoLayout,
      @NonNull AppCompatImageView moreView, @NonNull SkyStateButton operateView,
      @NonNull SkyStateButton stateView, @NonNull LinearLayout storyButtonLayout,
      @NonNull AppCompatImageView storyChapterEditorView, @NonNull TextView storyChapterIndexView,
      @NonNull TextView storyChapterTitleView, @NonNull SkyStateButton storyClickCountView,
      @NonNull SkyStateButton storyCommentCountView, @NonNull SkyStateButton storyEditorView,
      @NonNull SkyStateButton storyLikeCountView, @NonNull SkyStateButton storyShareView,
      @NonNull SkyStateButton storySubmitView, @NonNull TextView timeView) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.expeditingView = expeditingView;
    this.moreView = moreView;
    this.operateView = operateView;
    this.stateView = stateView;
    this.storyChapterEditorView = storyChapterEditorView;
    this.storyChapterIndexView = storyChapterIndexView;
    this.storyChapterTitleView = storyChapterTitleView;
    this.storyClickCountView = storyClickCountView;
    this.storyCommentCountView = storyCommentCountView;
    this.storyEditorView = storyEditorView;
    this.storyLikeCountView = storyLikeCountView;
    this.storyShareView = storyShareView;
    this.storySubmitView = storySubmitView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPugcDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflating with attachToParent false leaves the tree detached; parent, if given, only
    // supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.item_pugc_detail2, parent, false);
    int id;
    // The labeled block turns each failed lookup into a jump past the return. For example, if
    // story_share_view is absent, id equals R.id.story_share_view when the break lands, the log
    // names that id, and the lookups for story_submit_view and time_view are skipped.
    missingId: {
      // Only the first missing id is ever reported, so fixing one missing view in the layout can
      // expose the next one on the following run.
      id = R.id.cover_layout;
      CardFrameLayout coverLayout = ViewBindings.findChildViewById(root, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(root, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.expediting_view;
      SkyStateButton expeditingView = ViewBindings.findChildViewById(root, id);
      if (expeditingView == null) {
        break missingId;
      }

      // findChildViewById casts to the declared variable type, so a widget under info_layout that
      // is not a UgcEditorChapterLayout fails with ClassCastException at this assignment rather
      // than returning null.
      id = R.id.info_layout;
      UgcEditorChapterLayout infoLayout = ViewBindings.findChildViewById(root, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.more_view;
      AppCompatImageView moreView = ViewBindings.findChildViewById(root, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.operate_view;
      SkyStateButton operateView = ViewBindings.findChildViewById(root, id);
      if (operateView == null) {
        break missingId;
      }

      id = R.id.state_view;
      SkyStateButton stateView = ViewBindings.findChildViewById(root, id);
      if (stateView == null) {
        break missingId;
      }

      // Like cover_layout and info_layout, this container must exist for inflate to succeed even
      // though no field keeps it.
      id = R.id.story_button_layout;
      LinearLayout storyButtonLayout = ViewBindings.findChildViewById(root, id);
      if (storyButtonLayout == null) {
        break missingId;
      }

      id = R.id.story_chapter_editor_view;
      AppCompatImageView storyChapterEditorView = ViewBindings.findChildViewById(root, id);
      if (storyChapterEditorView == null) {
        break missingId;
      }

      id = R.id.story_chapter_index_view;
      TextView storyChapterIndexView = ViewBindings.findChildViewById(root, id);
      if (storyChapterIndexView == null) {
        break missingId;
      }

      id = R.id.story_chapter_title_view;
      TextView storyChapterTitleView = ViewBindings.findChildViewById(root, id);
      if (storyChapterTitleView == null) {
        break missingId;
      }

      id = R.id.story_click_count_view;
      SkyStateButton storyClickCountView = ViewBindings.findChildViewById(root, id);
      if (storyClickCountView == null) {
        break missingId;
      }

      id = R.id.story_comment_count_view;
      SkyStateButton storyCommentCountView = ViewBindings.findChildViewById(root, id);
      if (storyCommentCountView == null) {
        break missingId;
      }

      id = R.id.story_editor_view;
      SkyStateButton storyEditorView = ViewBindings.findChildViewById(root, id);
      if (storyEditorView == null) {
        break missingId;
      }

      id = R.id.story_like_count_view;
      SkyStateButton storyLikeCountView = ViewBindings.findChildViewById(root, id);
      if (storyLikeCountView == null) {
        break missingId;
      }

      id = R.id.story_share_view;
      SkyStateButton storyShareView = ViewBindings.findChildViewById(root, id);
      if (storyShareView == null) {
        break missingId;
      }

      id = R.id.story_submit_view;
      SkyStateButton storySubmitView = ViewBindings.findChildViewById(root, id);
      if (storySubmitView == null) {
        break missingId;
      }

      id = R.id.time_view;
      TextView timeView = ViewBindings.findChildViewById(root, id);
      if (timeView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a CardRelativeLayout.
      return new ItemPugcDetail2Binding((CardRelativeLayout) root, coverLayout, coverView,
          expeditingView, infoLayout, moreView, operateView, stateView, storyButtonLayout,
          storyChapterEditorView, storyChapterIndexView, storyChapterTitleView, storyClickCountView,
          storyCommentCountView, storyEditorView, storyLikeCountView, storyShareView,
          storySubmitView, timeView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the log identifies
    // the view by name rather than by number.
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // Callers receive null rather than a binding whenever any required view is missing.
    return null;
  }

  /** Callers read timeView under the name storyTimeView. */
  @NonNull
  public TextView getStoryTimeView() {
    // Returns the same instance as timeView, so changes made through either name affect one view.
    return timeView;
  }

  /** Callers read storyChapterIndexView under the name storyIndexView. */
  @NonNull
  public TextView getStoryIndexView() {
    return storyChapterIndexView;
  }

  /** Callers read storyChapterTitleView under the name storyNameView. */
  @NonNull
  public TextView getStoryNameView() {
    return storyChapterTitleView;
  }

  /** Callers read stateView under the name statusView. */
  @NonNull
  public SkyStateButton getStatusView() {
    return stateView;
  }
}
