/*
 * Holds typed references to the views of a story card whose root is a CardRelativeLayout: a cover
 * image, several labels, author and chapter text, an avatar list, an arrow and an action button.
 * The static bind method looks up ten children by id in a fixed order and stops at the first one
 * it cannot find. On success it hands them all to the private constructor; on failure it logs the
 * resource name of the id that failed and returns null. Three getters return existing fields under
 * other names, and getTimeText returns chapterView, so both names reach the same TextView.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.AvatarListLayout2;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

public final class IncludeMomentStoryCardBinding implements ViewBinding {
  @NonNull
  public final CardRelativeLayout rootView;

  @NonNull
  public final TextView aiifLabelView;

  @NonNull
  public final AppCompatImageView arrowView;

  @NonNull
  public final TextView authorTextView;

  @NonNull
  public final AvatarListLayout2 avatarListView;

  @NonNull
  public final TextView chapterView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final TextView interactionTypeView;

  @NonNull
  public final TextView storyCollectionView;

  @NonNull
  public final SkyStateButton actionView;

  @NonNull
  public final TextView subtitleText;

  private IncludeMomentStoryCardBinding(@NonNull CardRelativeLayout rootView,
      @NonNull TextView aiifLabelView, @NonNull AppCompatImageView arrowView,
      @NonNull TextView authorTextView, @NonNull AvatarListLayout2 avatarListView,
      @NonNull TextView chapterView, @NonNull SimpleDraweeView coverView,
      @NonNull TextView interactionTypeView, @NonNull TextView storyCollectionView, @NonNull SkyStateButton actionView, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.aiifLabelView = aiifLabelView;
    this.arrowView = arrowView;
    this.authorTextView = authorTextView;
    this.avatarListView = avatarListView;
    this.chapterView = chapterView;
    this.coverView = coverView;
    this.interactionTypeView = interactionTypeView;
    this.storyCollectionView = storyCollectionView;
    this.actionView = actionView;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns a binding, or null if any of the ten children is absent. rootView must be a
   * CardRelativeLayout, because the final step casts it.
   */
  public static IncludeMomentStoryCardBinding bind(@NonNull View rootView) {
    // Look up each required child view; leave the block at the first one missing.
    int id;
    // id keeps the last id tried, so a break leaves it at the failing one. For example, if
    // cover_view is absent, the five lookups before it succeed, id stays at R.id.cover_view, and
    // that name is logged.
    missingId: {
      id = R.id.aiif_label_view;
      TextView aiifLabelView = ViewBindings.findChildViewById(rootView, id);
      if (aiifLabelView == null) {
        break missingId;
      }

      id = R.id.arrow_view;
      AppCompatImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.author_text_view;
      TextView authorTextView = ViewBindings.findChildViewById(rootView, id);
      if (authorTextView == null) {
        break missingId;
      }

      id = R.id.avatar_list_view;
      AvatarListLayout2 avatarListView = ViewBindings.findChildViewById(rootView, id);
      if (avatarListView == null) {
        break missingId;
      }

      id = R.id.chapter_view;
      TextView chapterView = ViewBindings.findChildViewById(rootView, id);
      if (chapterView == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.interaction_type_view;
      TextView interactionTypeView = ViewBindings.findChildViewById(rootView, id);
      if (interactionTypeView == null) {
        break missingId;
      }

      id = R.id.story_collection_view;
      TextView storyCollectionView = ViewBindings.findChildViewById(rootView, id);
      if (storyCollectionView == null) {
        break missingId;
      }

      // action_view is looked up after story_collection_view, so when both are absent the log
      // names only story_collection_view.
      id = R.id.action_view;
      SkyStateButton actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if rootView
      // is not a CardRelativeLayout.
      return new IncludeMomentStoryCardBinding((CardRelativeLayout) rootView, aiifLabelView,
          arrowView, authorTextView, avatarListView, chapterView, coverView, interactionTypeView,
          storyCollectionView, actionView, subtitleText);
    }
    // Converts the failing numeric id to its resource name for the log message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    // Null signals a layout that lacks a required child; callers must check for it before use.
    return null;
  }

  /** Callers read coverView under the name coverImage. */
  @NonNull
  public SimpleDraweeView getCoverImage() {
    return coverView;
  }

  /** Callers read avatarListView under the name avatarList. */
  @NonNull
  public AvatarListLayout2 getAvatarList() {
    return avatarListView;
  }

  /** Callers read chapterView under the name timeText. */
  @NonNull
  public TextView getTimeText() {
    return chapterView;
  }
}
