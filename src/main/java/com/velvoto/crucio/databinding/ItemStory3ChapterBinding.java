/*
 * Inflates the story chapter item, a LinearLayout holding three image views and four text views,
 * and wraps them in a binding. inflate builds the tree detached from the parent and looks up the
 * seven children by id in a fixed order. If all are found it returns the binding; at the first
 * null it logs that id's resource name and returns null. Only the root is handed out as a View
 * through getRoot; the children are reached through the public fields.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemStory3ChapterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This and the other two AppCompatImageView fields are looked up separately, so each of their
   * ids must exist in the layout; a view hidden by visibility is still found, and only a missing
   * id fails.
   */
  @NonNull
  public final AppCompatImageView chapterEggLockView;

  @NonNull
  public final TextView chapterLockTextView;

  @NonNull
  public final AppCompatImageView chapterRegularLockView;

  @NonNull
  public final TextView chapterView;

  @NonNull
  public final AppCompatImageView chapterVipLockView;

  @NonNull
  public final TextView progressView;

  @NonNull
  public final TextView titleView;

  private ItemStory3ChapterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView chapterEggLockView, @NonNull TextView chapterLockTextView,
      @NonNull AppCompatImageView chapterRegularLockView, @NonNull TextView chapterView,
      @NonNull AppCompatImageView chapterVipLockView, @NonNull TextView progressView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.chapterEggLockView = chapterEggLockView;
    this.chapterLockTextView = chapterLockTextView;
    this.chapterRegularLockView = chapterRegularLockView;
    this.chapterView = chapterView;
    this.chapterVipLockView = chapterVipLockView;
    this.progressView = progressView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemStory3ChapterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // attachToRoot false gives the root layout params for the parent without adding it to the
    // parent.
    View rootView = inflater.inflate(R.layout.item_story3_chapter, parent, false);
    int id;
    // Each step sets id and then searches; a null breaks here with id naming that view. For
    // example, if chapter_view is missing, the lookups for the VIP lock, progress and title views
    // never run, and chapter_view is logged.
    missingId: {
      id = R.id.chapter_egg_lock_view;
      AppCompatImageView chapterEggLockView = ViewBindings.findChildViewById(rootView, id);
      if (chapterEggLockView == null) {
        break missingId;
      }

      id = R.id.chapter_lock_text_view;
      TextView chapterLockTextView = ViewBindings.findChildViewById(rootView, id);
      if (chapterLockTextView == null) {
        break missingId;
      }

      id = R.id.chapter_regular_lock_view;
      AppCompatImageView chapterRegularLockView = ViewBindings.findChildViewById(rootView, id);
      if (chapterRegularLockView == null) {
        break missingId;
      }

      id = R.id.chapter_view;
      TextView chapterView = ViewBindings.findChildViewById(rootView, id);
      if (chapterView == null) {
        break missingId;
      }

      id = R.id.chapter_vip_lock_view;
      AppCompatImageView chapterVipLockView = ViewBindings.findChildViewById(rootView, id);
      if (chapterVipLockView == null) {
        break missingId;
      }

      id = R.id.progress_view;
      TextView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new ItemStory3ChapterBinding((LinearLayout) rootView, chapterEggLockView,
          chapterLockTextView, chapterRegularLockView, chapterView, chapterVipLockView, progressView,
          titleView);
    }
    // Reached only through a break; converts the id to its package:id/entry name for the log
    // message before the null return.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
