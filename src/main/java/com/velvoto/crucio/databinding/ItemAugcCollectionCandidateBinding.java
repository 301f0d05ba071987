/*
 * Inflates the collection-candidate item layout and exposes its CardRelativeLayout root plus six
 * children: the author list layout and text, an AvatarListLayout2, chapter and story-collection
 * text, and a cover image. inflate resolves seven ids in a fixed order, arrow_view first. Any
 * absent one ends the search, and that id's name is logged before null is returned. The
 * three-argument inflate reuses the two-argument one and may attach the result to the parent.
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
import com.velvoto.crucio.ui.widget.AvatarListLayout2;

import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

public final class ItemAugcCollectionCandidateBinding implements ViewBinding {
  @NonNull
  public final CardRelativeLayout rootView;

  @NonNull
  public final LinearLayout authorListLayout;

  @NonNull
  public final TextView authorTextView;

  @NonNull
  public final AvatarListLayout2 avatarListView;

  @NonNull
  public final TextView chapterView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final TextView storyCollectionView;

  /**
   * Receives every view inflate resolved, each already checked non-null.
   */
  private ItemAugcCollectionCandidateBinding(@NonNull CardRelativeLayout rootView,
      @NonNull AppCompatImageView arrowView,
      @NonNull LinearLayout authorListLayout, @NonNull TextView authorTextView,
      @NonNull AvatarListLayout2 avatarListView, @NonNull TextView chapterView,
      @NonNull SimpleDraweeView coverView, @NonNull TextView storyCollectionView) {
    this.rootView = rootView;
    this.authorListLayout = authorListLayout;
    this.authorTextView = authorTextView;
    this.avatarListView = avatarListView;
    this.chapterView = chapterView;
    this.coverView = coverView;
    this.storyCollectionView = storyCollectionView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAugcCollectionCandidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The inflater uses parent only for the root's layout parameters; attachment is left to the
    // three-argument overload.
    View rootView = inflater.inflate(R.layout.item_augc_collection_candidate, parent, false);
    int id;
    // Lookups run arrow, author list, author text, avatar list, chapter, cover, story collection.
    // A layout lacking both cover_view and chapter_view is reported as missing chapter_view, the
    // earlier of the two.
    missingId: {
      id = R.id.arrow_view;
      AppCompatImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.author_list_layout;
      LinearLayout authorListLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorListLayout == null) {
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

      id = R.id.story_collection_view;
      TextView storyCollectionView = ViewBindings.findChildViewById(rootView, id);
      if (storyCollectionView == null) {
        break missingId;
      }

      // The root element must be a CardRelativeLayout for this cast to succeed.
      return new ItemAugcCollectionCandidateBinding((CardRelativeLayout) rootView, arrowView,
          authorListLayout, authorTextView, avatarListView, chapterView, coverView,
          storyCollectionView);
    }
    // The failing id is turned into its package:type/entry name so the log identifies the view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // Callers get null when any of the seven looked-up views is absent.
    return null;
  }

  @NonNull
  public static ItemAugcCollectionCandidateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAugcCollectionCandidateBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // addView without an index places the root after parent's existing children.
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
