/*
 * Wraps one inflated item_ugc_detail_story2 tree in an object whose final fields point straight at
 * its child views. The two-argument inflate builds the tree unattached, looks up each required
 * child by ID in a fixed order and passes the results to the private constructor. The first lookup
 * that returns null stops the sequence: that ID's resource name is logged through Logger2.i and
 * inflate returns null. The three-argument inflate runs the same path and may then add the root to
 * a parent, and the getters at the end expose five stored views under second names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.view.widget.UgcEditorChapterLayout;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardConstraintLayout;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

/**
 * Every field is final and set once in the constructor, so a binding keeps referring to the views
 * of the single tree it was built from.
 */
@SuppressWarnings({"NullableProblems", "RedundantSuppression"})
public final class ItemUgcDetailStory2Binding implements ViewBinding {
  // This is the object getRoot returns; inflate casts the inflated root to CardConstraintLayout,
  // so if the layout's top element were another type that cast would throw ClassCastException.
  @NonNull
  public final CardConstraintLayout rootLayout;

  @NonNull
  public final SimpleDraweeView backgroundView;

  @NonNull
  public final SkyStateButton expeditingView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final AppCompatImageView moreView;

  @NonNull
  public final SkyStateButton operateView;

  @NonNull
  public final CardFrameLayout stateLayout;

  @NonNull
  public final CyveNia stateView;

  @NonNull
  public final AppCompatImageView storyChapterEditorView;

  @NonNull
  public final TextView storyChapterIndexView;

  @NonNull
  public final TextView storyChapterTitleView;

  @NonNull
  public final SkyStateButton storyClickCountView;

  @NonNull
  public final SkyStateButton storyEditorView;

  @NonNull
  public final SkyStateButton storyLikeCountView;

  @NonNull
  public final SkyStateButton storyShareView;

  @NonNull
  public final SkyStateButton storySubmitView;

  @NonNull
  public final TextView wordCountView;

  // Private, so instances are made only by inflate, after every lookup has returned a non-null
  // view.
  private ItemUgcDetailStory2Binding(@NonNull CardConstraintLayout rootLayout,
                                     @NonNull SimpleDraweeView backgroundView,
                                     @NonNull SkyStateButton expeditingView, @NonNull UgcEditorChapterLayout infoLayout,
                                     @NonNull TextView messageView, @NonNull AppCompatImageView moreView,
                                     @NonNull SkyStateButton operateView, @NonNull Space spaceView,
                                     @NonNull CardFrameLayout stateLayout, @NonNull CyveNia stateView,
                                     @NonNull AppCompatImageView storyChapterEditorView,
                                     @NonNull TextView storyChapterIndexView, @NonNull TextView storyChapterTitleView,
                                     @NonNull SkyStateButton storyClickCountView,
                                     @NonNull SkyStateButton storyEditorView,
                                     @NonNull SkyStateButton storyLikeCountView,
                                     @NonNull SkyStateButton storyShareView,
                                     @NonNull SkyStateButton storySubmitView, @NonNull TextView wordCountView) {
    this.rootLayout = rootLayout;
    this.backgroundView = backgroundView;
    this.expeditingView = expeditingView;
    this.messageView = messageView;
    this.moreView = moreView;
    this.operateView = operateView;
    this.stateLayout = stateLayout;
    this.stateView = stateView;
    this.storyChapterEditorView = storyChapterEditorView;
    this.storyChapterIndexView = storyChapterIndexView;
    this.storyChapterTitleView = storyChapterTitleView;
    this.storyClickCountView = storyClickCountView;
    this.storyEditorView = storyEditorView;
    this.storyLikeCountView = storyLikeCountView;
    this.storyShareView = storyShareView;
    this.storySubmitView = storySubmitView;
    this.wordCountView = wordCountView;
  }

  // Hands back rootLayout, which is also the view the three-argument inflate adds to the parent.
  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  // Each call inflates a new tree, so bindings from separate calls never share views.
  @NonNull
  public static ItemUgcDetailStory2Binding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent) {
    // Passing parent with attachToRoot false lets LayoutInflater derive the root's layout
    // parameters from parent without adding the view to it; parent may be null, in which case no
    // parent-based parameters are applied.
    View root = inflater.inflate(R.layout.item_ugc_detail_story2, parent, false);
    // Declared outside the labeled block so it still holds the ID being checked after a break; for
    // example, if story_share_view is absent, id equals R.id.story_share_view when the logging
    // code runs.
    int id;
    // Every null check breaks out of this block, and the return inside runs only when all checks
    // pass. Reaching the code after the block means a lookup failed; only the first missing ID in
    // this order is reported, and later IDs are never checked.
    missingId: {
      id = R.id.background_view;
      // findChildViewById searches the views below root for the ID and yields null when none
      // matches; its generic result is cast to the local's declared type.
      SimpleDraweeView backgroundView = ViewBindings.findChildViewById(root, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.expediting_view;
      SkyStateButton expeditingView = ViewBindings.findChildViewById(root, id);
      if (expeditingView == null) {
        break missingId;
      }

      id = R.id.info_layout;
      UgcEditorChapterLayout infoLayout = ViewBindings.findChildViewById(root, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.message_view;
      TextView messageView = ViewBindings.findChildViewById(root, id);
      if (messageView == null) {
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

      id = R.id.space_view;
      Space spaceView = ViewBindings.findChildViewById(root, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.state_layout;
      CardFrameLayout stateLayout = ViewBindings.findChildViewById(root, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.state_view;
      CyveNia stateView = ViewBindings.findChildViewById(root, id);
      if (stateView == null) {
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

      id = R.id.word_count_view;
      TextView wordCountView = ViewBindings.findChildViewById(root, id);
      if (wordCountView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. The five consecutive
      // SkyStateButton values from storyClickCountView to storySubmitView share a type, so
      // swapping any two would still compile but store the wrong view in a field.
      return new ItemUgcDetailStory2Binding((CardConstraintLayout) root, backgroundView,
          expeditingView, infoLayout, messageView, moreView, operateView, spaceView, stateLayout,
          stateView, storyChapterEditorView, storyChapterIndexView, storyChapterTitleView,
          storyClickCountView, storyEditorView, storyLikeCountView, storyShareView, storySubmitView,
          wordCountView);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the log line
    // names the missing view instead of a bare integer.
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // Reached only after a failed lookup; the caller receives null, not a binding.
    return null;
  }

  // Delegates to the two-argument inflate, so parent again supplies only layout parameters during
  // inflation; attaching happens afterwards and only when attachToParent is true.
  @NonNull
  public static ItemUgcDetailStory2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemUgcDetailStory2Binding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read wordCountView under the name storyWordCountView. */
  @NonNull
  public TextView getStoryWordCountView() {
    return wordCountView;
  }

  /** Callers read stateView under the name storyStatusView. */
  @NonNull
  public CyveNia getStoryStatusView() {
    return stateView;
  }

  /** Callers read stateLayout under the name storyStatusLayout. */
  @NonNull
  public CardFrameLayout getStoryStatusLayout() {
    return stateLayout;
  }

  /** Callers read storyChapterTitleView under the name storyNameView. */
  @NonNull
  public TextView getStoryNameView() {
    return storyChapterTitleView;
  }

  /** Callers read storyChapterIndexView under the name storyPositionView. */
  @NonNull
  public TextView getStoryPositionView() {
    return storyChapterIndexView;
  }
}
