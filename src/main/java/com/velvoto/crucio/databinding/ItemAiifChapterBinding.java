/*
 * Binds the item_aiif_chapter layout: a LinearLayout root holding a title text, chapter and
 * progress buttons, and two lock images. inflate builds the layout detached and looks up five
 * child IDs in order. It returns a binding with all of them, or logs the first missing ID and
 * returns null. Only this two-argument inflate exists, so the caller must add the returned root to
 * a parent itself.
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

import com.velvoto.crucio.R;


import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

/**
 * Fields are final and filled only by the private constructor, so a binding always holds the views
 * of one inflated layout.
 */
public final class ItemAiifChapterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView chapterRegularLockView;

  @NonNull
  public final SkyStateButton chapterView;

  @NonNull
  public final AppCompatImageView chapterVipLockView;

  @NonNull
  public final SkyStateButton progressView;

  @NonNull
  public final TextView titleView;

  /**
   * Called by inflate only after every lookup succeeded; each argument is stored without further
   * checks.
   */
  private ItemAiifChapterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView chapterRegularLockView, @NonNull SkyStateButton chapterView,
      @NonNull AppCompatImageView chapterVipLockView, @NonNull SkyStateButton progressView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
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

  /**
   * Builds the layout with attachToParent false and exposes no overload that attaches it, so
   * adding the root to a container is the caller's job.
   */
  public static ItemAiifChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_aiif_chapter, parent, false);
    // Kept outside the labeled block so that it still names the failed lookup after a break.
    int id;
    missingId: {
      // Both lock images, the regular one and the VIP one, are required; if either is missing,
      // inflate stops and returns null.
      id = R.id.chapter_regular_lock_view;
      AppCompatImageView chapterRegularLockView = ViewBindings.findChildViewById(root, id);
      if (chapterRegularLockView == null) {
        break missingId;
      }

      id = R.id.chapter_view;
      SkyStateButton chapterView = ViewBindings.findChildViewById(root, id);
      if (chapterView == null) {
        break missingId;
      }

      id = R.id.chapter_vip_lock_view;
      AppCompatImageView chapterVipLockView = ViewBindings.findChildViewById(root, id);
      if (chapterVipLockView == null) {
        break missingId;
      }

      id = R.id.progress_view;
      SkyStateButton progressView = ViewBindings.findChildViewById(root, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      // Casts root to LinearLayout, so the layout's top element must be a LinearLayout or a
      // subclass.
      return new ItemAiifChapterBinding((LinearLayout) root, chapterRegularLockView, chapterView,
          chapterVipLockView, progressView, titleView);
    }
    // getResourceName gives the full name of the ID left in id, for example the one ending in
    // title_view when only the last lookup failed.
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // The caller gets null in place of a binding and must check for it.
    return null;
  }
}
