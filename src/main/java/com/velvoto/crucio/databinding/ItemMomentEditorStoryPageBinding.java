/*
 * Inflates a CardRelativeLayout-rooted story card and keeps seven children: the author list
 * container, its text and avatar row, chapter text, cover image, interaction-type text and title.
 * inflate checks the seven IDs one by one and builds the binding only if every lookup succeeds.
 * Otherwise it logs the first absent ID and returns null. The attachToParent overload wraps it,
 * and four getters return existing fields under other names, so four of the views can be reached
 * under two names each.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import com.velvoto.crucio.ui.widget.AvatarListLayout2;

import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

public final class ItemMomentEditorStoryPageBinding implements ViewBinding {
  public final CardRelativeLayout rootView;

  public final LinearLayout authorListLayout;

  public final TextView avatarListText;

  public final AvatarListLayout2 avatarListView;

  public final TextView chapterView;

  public final SimpleDraweeView coverView;

  public final TextView interactionTypeView;

  public final TextView titleView;

  private ItemMomentEditorStoryPageBinding(CardRelativeLayout rootView,
      LinearLayout authorListLayout, TextView avatarListText,
      AvatarListLayout2 avatarListView, TextView chapterView,
      SimpleDraweeView coverView, TextView interactionTypeView,
      TextView titleView) {
    this.rootView = rootView;
    this.authorListLayout = authorListLayout;
    this.avatarListText = avatarListText;
    this.avatarListView = avatarListView;
    this.chapterView = chapterView;
    this.coverView = coverView;
    this.interactionTypeView = interactionTypeView;
    this.titleView = titleView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemMomentEditorStoryPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_moment_editor_story_page, parent, false);
    int id;
    // Lookup order matters for the error message: the checks run from author_list_layout through
    // title_view, and the first null stops the chain. So if both cover_view and title_view are
    // absent, only cover_view is reported.
    missingId: {
      id = R.id.author_list_layout;
      LinearLayout authorListLayout = ViewBindings.findChildViewById(root, id);
      if (authorListLayout == null) {
        break missingId;
      }

      id = R.id.avatar_list_text;
      TextView avatarListText = ViewBindings.findChildViewById(root, id);
      if (avatarListText == null) {
        break missingId;
      }

      id = R.id.avatar_list_view;
      AvatarListLayout2 avatarListView = ViewBindings.findChildViewById(root, id);
      if (avatarListView == null) {
        break missingId;
      }

      id = R.id.chapter_view;
      TextView chapterView = ViewBindings.findChildViewById(root, id);
      if (chapterView == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(root, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.interaction_type_view;
      TextView interactionTypeView = ViewBindings.findChildViewById(root, id);
      if (interactionTypeView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast expects the inflated root to be a CardRelativeLayout; a different root element in
      // the layout would throw ClassCastException here.
      return new ItemMomentEditorStoryPageBinding((CardRelativeLayout) root, authorListLayout,
          avatarListText, avatarListView, chapterView, coverView, interactionTypeView, titleView);
    }
    // id still holds the identifier of the lookup that failed, and getResourceName turns it into
    // its package:type/name form for the log text.
    Logger2.i("Missing required view with ID: " + root.getResources().getResourceName(id));
    return null;
  }

  public static ItemMomentEditorStoryPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Builds the binding detached first, then adds its root to parent only when asked, so parent
    // is touched only when attaching.
    ItemMomentEditorStoryPageBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read titleView under the name nameView. */
  @NonNull
  public TextView getNameView() {
    return titleView;
  }

  /** Callers read authorListLayout under the name usersLayout. */
  @NonNull
  public LinearLayout getUsersLayout() {
    return authorListLayout;
  }

  /** Callers read avatarListText under the name usersTextView. */
  @NonNull
  public TextView getUsersTextView() {
    return avatarListText;
  }

  /** Callers read chapterView under the name storyInfoView. */
  @NonNull
  public TextView getStoryInfoView() {
    return chapterView;
  }
}
