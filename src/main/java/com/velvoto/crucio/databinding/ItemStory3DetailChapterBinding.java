/*
 * Inflates the story detail chapter item, a card relative layout holding four state buttons and
 * one image view, and wraps them in a binding. inflate builds the tree detached from the parent
 * and looks up the five children in order. It either returns the binding or logs the first missing
 * id and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

public final class ItemStory3DetailChapterBinding implements ViewBinding {
  @NonNull
  public final CardRelativeLayout rootView;

  @NonNull
  public final SkyStateButton chapterLockTextView;

  @NonNull
  public final ImageView labelView;

  @NonNull
  public final SkyStateButton nameView;

  @NonNull
  public final SkyStateButton progressView;

  @NonNull
  public final SkyStateButton storyTitleView;

  private ItemStory3DetailChapterBinding(@NonNull CardRelativeLayout rootView,
      @NonNull SkyStateButton chapterLockTextView, @NonNull ImageView labelView,
      @NonNull SkyStateButton nameView, @NonNull SkyStateButton progressView,
      @NonNull SkyStateButton storyTitleView) {
    this.rootView = rootView;
    this.chapterLockTextView = chapterLockTextView;
    this.labelView = labelView;
    this.nameView = nameView;
    this.progressView = progressView;
    this.storyTitleView = storyTitleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemStory3DetailChapterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // attachToRoot false gives the root layout params for the parent without adding it to the
    // parent.
    View rootView = inflater.inflate(R.layout.item_story3_detail_chapter, parent, false);
    int id;
    // id is rewritten before each search, so a break leaves it naming the first absent view; for
    // example, a missing label_view stops the search before name_view.
    missingId: {
      id = R.id.chapter_lock_text_view;
      SkyStateButton chapterLockTextView = ViewBindings.findChildViewById(rootView, id);
      if (chapterLockTextView == null) {
        break missingId;
      }

      id = R.id.label_view;
      // label_view is the only child held as a plain ImageView; the other four are SkyStateButton.
      ImageView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.name_view;
      SkyStateButton nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.progress_view;
      SkyStateButton progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.story_title_view;
      SkyStateButton storyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (storyTitleView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardRelativeLayout and throws ClassCastException
      // otherwise.
      return new ItemStory3DetailChapterBinding((CardRelativeLayout) rootView, chapterLockTextView,
          labelView, nameView, progressView, storyTitleView);
    }
    // Reached only through a break; the id becomes its package:id/entry name for the log, and null
    // goes back to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
