/*
 * Inflates the story-detail item layout and exposes its CardConstraintLayout root and nine
 * children. These are the character-editor, click-count, like-count and submit SkyStateButtons,
 * the more image, and text views for state, chapter index, chapter title and word count. inflate
 * looks up eleven ids in a fixed order, including space_view and state_layout, and the first id
 * not found stops the lookups and is logged by name. The three-argument inflate calls the
 * two-argument one and can add the root to a parent, and getStoryIndexView returns
 * storyChapterIndexView.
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

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardConstraintLayout;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemAugcDetailStoryBinding implements ViewBinding {
  @NonNull
  public final CardConstraintLayout rootView;

  @NonNull
  public final SkyStateButton characterEditorView;

  @NonNull
  public final AppCompatImageView moreView;

  @NonNull
  public final TextView stateView;

  @NonNull
  public final TextView storyChapterIndexView;

  @NonNull
  public final TextView storyChapterTitleView;

  @NonNull
  public final SkyStateButton storyClickCountView;

  @NonNull
  public final SkyStateButton storyLikeCountView;

  @NonNull
  public final SkyStateButton storySubmitView;

  @NonNull
  public final TextView wordCountView;

  /**
   * Takes all eleven resolved views, each confirmed non-null by inflate, in the same order they
   * were looked up.
   */
  private ItemAugcDetailStoryBinding(@NonNull CardConstraintLayout rootView,
      @NonNull SkyStateButton characterEditorView, @NonNull AppCompatImageView moreView,
      @NonNull Space spaceView, @NonNull CardFrameLayout stateLayout,
      @NonNull TextView stateView, @NonNull TextView storyChapterIndexView,
      @NonNull TextView storyChapterTitleView, @NonNull SkyStateButton storyClickCountView,
      @NonNull SkyStateButton storyLikeCountView, @NonNull SkyStateButton storySubmitView,
      @NonNull TextView wordCountView) {
    this.rootView = rootView;
    this.characterEditorView = characterEditorView;
    this.moreView = moreView;
    this.stateView = stateView;
    this.storyChapterIndexView = storyChapterIndexView;
    this.storyChapterTitleView = storyChapterTitleView;
    this.storyClickCountView = storyClickCountView;
    this.storyLikeCountView = storyLikeCountView;
    this.storySubmitView = storySubmitView;
    this.wordCountView = wordCountView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAugcDetailStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // false keeps the root unattached; parent only contributes layout parameters.
    View rootView = inflater.inflate(R.layout.item_augc_detail_story, parent, false);
    int id;
    // Eleven sequential checks share one exit. With space_view absent, the search stops there and
    // later views such as state_view are not examined.
    missingId: {
      id = R.id.character_editor_view;
      // findChildViewById is generic, so its result is cast to the declared variable type at
      // assignment. A view under this id of another class fails with ClassCastException rather
      // than giving null.
      SkyStateButton characterEditorView = ViewBindings.findChildViewById(rootView, id);
      if (characterEditorView == null) {
        break missingId;
      }

      id = R.id.more_view;
      AppCompatImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.space_view;
      Space spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.state_layout;
      CardFrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.state_view;
      TextView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.story_chapter_index_view;
      TextView storyChapterIndexView = ViewBindings.findChildViewById(rootView, id);
      if (storyChapterIndexView == null) {
        break missingId;
      }

      id = R.id.story_chapter_title_view;
      TextView storyChapterTitleView = ViewBindings.findChildViewById(rootView, id);
      if (storyChapterTitleView == null) {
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

      id = R.id.story_submit_view;
      SkyStateButton storySubmitView = ViewBindings.findChildViewById(rootView, id);
      if (storySubmitView == null) {
        break missingId;
      }

      id = R.id.word_count_view;
      TextView wordCountView = ViewBindings.findChildViewById(rootView, id);
      if (wordCountView == null) {
        break missingId;
      }

      // The root cast expects a CardConstraintLayout as the layout's root element.
      return new ItemAugcDetailStoryBinding((CardConstraintLayout) rootView, characterEditorView,
          moreView, spaceView, stateLayout, stateView, storyChapterIndexView, storyChapterTitleView,
          storyClickCountView, storyLikeCountView, storySubmitView, wordCountView);
    }
    // At this point id is the first id the lookups could not find, for example
    // R.id.word_count_view if only that one is missing, and its resource name goes into the log.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // null signals the missing view to the caller.
    return null;
  }

  @NonNull
  public static ItemAugcDetailStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAugcDetailStoryBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // Attachment is done here, after inflation, so the binding is fully built before the root
      // joins parent.
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read storyChapterIndexView under the name storyIndexView. */
  @NonNull
  public TextView getStoryIndexView() {
    return storyChapterIndexView;
  }
}
