/*
 * Binds a CoordinatorLayout root holding a bottom sheet frame, an included share dialog layout, a
 * touch_outside view and a toolbar layout. bind looks up these IDs in that order and wraps the
 * share layout in DialogShareBinding. At the first missing ID it logs that ID's resource name and
 * returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ActivityShareStoryWebBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Held as a plain View, not a nested binding, so its inner views are not bound here.
   */
  @NonNull
  public final View toolbarLayout;

  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final DialogShareBinding shareLayout;

  @NonNull
  public final View touchOutside;

  private ActivityShareStoryWebBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout bottomSheet, @NonNull CoordinatorLayout root,
      @NonNull DialogShareBinding shareLayout, @NonNull View touchOutside,
      @NonNull View toolbarLayout) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.bottomSheet = bottomSheet;
    this.shareLayout = shareLayout;
    this.touchOutside = touchOutside;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ActivityShareStoryWebBinding bind(@NonNull View rootView) {
    // Every lookup leaves the block early when a required view is missing.
    int id;
    missingId: {
      id = R.id.bottom_sheet;
      FrameLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      // The cast sits after the first lookup. If bottom_sheet is missing, a root of another type
      // still yields null; once bottom_sheet is found, a wrong root type throws ClassCastException
      // here, before the later lookups run.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.share_layout;
      View shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }
      // The included share view is handed to DialogShareBinding, and that binding object is what
      // the field holds.
      DialogShareBinding shareLayoutBinding = DialogShareBinding.bind(shareLayout);

      id = R.id.touch_outside;
      View touchOutside = ViewBindings.findChildViewById(rootView, id);
      if (touchOutside == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      return new ActivityShareStoryWebBinding((CoordinatorLayout) rootView, bottomSheet, root,
          shareLayoutBinding, touchOutside,
          toolbarLayout);
    }
    // For example, if bottom_sheet and share_layout are found but touch_outside is not, id is
    // R.id.touch_outside and that name is logged.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
