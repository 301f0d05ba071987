/*
 * Binds the item_aiif_debug_preview_chapter layout, a CardFrameLayout root with one required
 * chapter button. inflate builds the layout detached and returns a binding, or logs the missing ID
 * and returns null. getTitleView returns the same button under another name.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemAiifDebugPreviewChapterBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final SkyStateButton chapterView;

  /**
   * Private; built only by inflate after the single lookup succeeds.
   */
  private ItemAiifDebugPreviewChapterBinding(@NonNull CardFrameLayout rootView,
      @NonNull SkyStateButton chapterView) {
    this.rootView = rootView;
    this.chapterView = chapterView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The parent supplies layout parameters only; the root is not attached by this method.
   */
  public static ItemAiifDebugPreviewChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_aiif_debug_preview_chapter, parent, false);
    int id;
    // With one lookup, a break here always means chapter_view was not found.
    missingId: {
      id = R.id.chapter_view;
      SkyStateButton chapterView = ViewBindings.findChildViewById(root, id);
      if (chapterView == null) {
        break missingId;
      }

      // Requires the layout's root element to be a CardFrameLayout, or the cast throws
      // ClassCastException.
      return new ItemAiifDebugPreviewChapterBinding((CardFrameLayout) root, chapterView);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // A missing chapter_view is logged by name and inflate returns null.
    return null;
  }

  /** Callers read chapterView under the name titleView. */
  @NonNull
  public SkyStateButton getTitleView() {
    return chapterView;
  }
}
