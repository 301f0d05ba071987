/*
 * Binds a FrameLayout that holds a cover SimpleDraweeView and an AvatarListLayout2, plus
 * header_layout and view_group containers. It also holds a RecyclerView and three TextViews. bind
 * finds all eight children by fixed ID in alphabetical order and returns null at the first one
 * missing. Otherwise it passes them to the private constructor, which stores them as final fields.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.AvatarListLayout2;

import unnamed.Logger2;

public final class IncludeStory3ShareShortBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView authorTextView;

  /**
   * AvatarListLayout2 is a project widget; bind needs a view of that class at avatar_list_view.
   */
  @NonNull
  public final AvatarListLayout2 avatarListView;

  @NonNull
  public final TextView bottomView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final FrameLayout headerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView storyCollectionView;

  @NonNull
  public final LinearLayout viewGroup;

  /**
   * Stores root and the eight children unchanged; bind is the only caller.
   */
  private IncludeStory3ShareShortBinding(@NonNull FrameLayout root,
      @NonNull TextView authorTextView, @NonNull AvatarListLayout2 avatarListView,
      @NonNull TextView bottomView, @NonNull SimpleDraweeView coverView,
      @NonNull FrameLayout headerLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView storyCollectionView, @NonNull LinearLayout viewGroup) {
    this.root = root;
    this.authorTextView = authorTextView;
    this.avatarListView = avatarListView;
    this.bottomView = bottomView;
    this.coverView = coverView;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
    this.storyCollectionView = storyCollectionView;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Returns a binding only when every lookup succeeds, and rootView itself must be a FrameLayout
   * or the final cast throws.
   */
  public static IncludeStory3ShareShortBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.author_text_view;
      TextView authorTextView = ViewBindings.findChildViewById(rootView, id);
      if (authorTextView == null) {
        break missingId;
      }

      id = R.id.avatar_list_view;
      // If the view at this ID is of another class, the assignment throws ClassCastException
      // instead of taking the null path.
      AvatarListLayout2 avatarListView = ViewBindings.findChildViewById(rootView, id);
      if (avatarListView == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      TextView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      FrameLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // IncludeStory3ShareLongBinding looks up recycler_view and view_group too. IDs are searched
      // only under the rootView passed in, so the two layouts don't interfere.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.story_collection_view;
      TextView storyCollectionView = ViewBindings.findChildViewById(rootView, id);
      if (storyCollectionView == null) {
        break missingId;
      }

      id = R.id.view_group;
      LinearLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      return new IncludeStory3ShareShortBinding((FrameLayout) rootView, authorTextView,
          avatarListView, bottomView, coverView, headerLayout, recyclerView, storyCollectionView,
          viewGroup);
    }
    // id holds the ID of the first failed lookup, for example R.id.cover_view if only that child
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
