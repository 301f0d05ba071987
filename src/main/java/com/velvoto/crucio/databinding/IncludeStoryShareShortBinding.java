/*
 * Gives typed access to the twelve required children of a story share layout whose root is a
 * FrameLayout. bind looks each id up below the given view in a fixed order and stops at the first
 * one that is absent. It then passes that id's resource name to Logger2.i and returns null;
 * otherwise the private constructor stores every child found. Three getters return existing fields
 * under other names.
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

import li.etc.skywidget.text.ExpandableTextView;
import unnamed.Logger2;

public final class IncludeStoryShareShortBinding implements ViewBinding {
  /**
   * The view given to bind, cast to FrameLayout, and the object getRoot returns.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView authorTextView;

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

  @NonNull
  public final ExpandableTextView contentView;

  /**
   * The last three fields are typed as plain View, so any view class under their ids satisfies
   * bind.
   */
  @NonNull
  public final View bottomLayout;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final View bottomPanelView;

  /**
   * Takes the root and then each child in the order bind looks them up, and stores every one of
   * them.
   */
  private IncludeStoryShareShortBinding(@NonNull FrameLayout rootView,
      @NonNull TextView authorTextView, @NonNull AvatarListLayout2 avatarListView,
      @NonNull TextView bottomView, @NonNull SimpleDraweeView coverView,
      @NonNull FrameLayout headerLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView storyCollectionView, @NonNull LinearLayout viewGroup, @NonNull ExpandableTextView contentView, @NonNull View bottomLayout, @NonNull View contentLayout, @NonNull View bottomPanelView) {
    this.rootView = rootView;
    this.authorTextView = authorTextView;
    this.avatarListView = avatarListView;
    this.bottomView = bottomView;
    this.coverView = coverView;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
    this.storyCollectionView = storyCollectionView;
    this.viewGroup = viewGroup;
    this.contentView = contentView;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.bottomPanelView = bottomPanelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeStoryShareShortBinding bind(@NonNull View view) {
    // Holds the most recent id tried, so after a break it names the missing child, for example
    // R.id.cover_view if the first three lookups succeed and that one fails.
    int id;
    missingId: {
      id = R.id.author_text_view;
      // A null result means no view below the root has this id; a view of another class under the
      // id fails the implicit cast with ClassCastException instead.
      TextView authorTextView = ViewBindings.findChildViewById(view, id);
      if (authorTextView == null) {
        break missingId;
      }

      id = R.id.avatar_list_view;
      AvatarListLayout2 avatarListView = ViewBindings.findChildViewById(view, id);
      if (avatarListView == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      TextView bottomView = ViewBindings.findChildViewById(view, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(view, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      FrameLayout headerLayout = ViewBindings.findChildViewById(view, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.story_collection_view;
      TextView storyCollectionView = ViewBindings.findChildViewById(view, id);
      if (storyCollectionView == null) {
        break missingId;
      }

      id = R.id.view_group;
      LinearLayout viewGroup = ViewBindings.findChildViewById(view, id);
      if (viewGroup == null) {
        break missingId;
      }

      id = R.id.content_view;
      ExpandableTextView contentView = ViewBindings.findChildViewById(view, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      View bottomLayout = ViewBindings.findChildViewById(view, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      View contentLayout = ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.bottom_panel_view;
      View bottomPanelView = ViewBindings.findChildViewById(view, id);
      if (bottomPanelView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // root passed in is not a FrameLayout.
      return new IncludeStoryShareShortBinding((FrameLayout) view, authorTextView, avatarListView,
          bottomView, coverView, headerLayout, recyclerView, storyCollectionView, viewGroup, contentView, bottomLayout, contentLayout, bottomPanelView);
    }
    // Only reached by a break, so id is the child that was not found.
    String missingId = view.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // A null binding tells the caller the layout lacked a required child; no partial binding is
    // built.
    return null;
  }

  /** Callers read avatarListView under the name avatarListLayout. */
  @NonNull
  public AvatarListLayout2 getAvatarListLayout() {
    return avatarListView;
  }

  /** Callers read authorTextView under the name authorView. */
  @NonNull
  public TextView getAuthorView() {
    return authorTextView;
  }

  /** Callers read storyCollectionView under the name titleView. */
  @NonNull
  public TextView getTitleView() {
    // What callers get here is the TextView found under story_collection_view.
    return storyCollectionView;
  }
}
