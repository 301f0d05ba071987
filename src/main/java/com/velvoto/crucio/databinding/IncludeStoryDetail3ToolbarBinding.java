/*
 * Binds a story-detail toolbar rooted in a FrameLayout, holding its close and share icons, its
 * title text and a background view. bind resolves the four children in order and then constructs
 * the instance. If a child is missing, bind logs the first such child by resource name and returns
 * null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeStoryDetail3ToolbarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final AppCompatImageView shareView;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * toolbarBackground is the last parameter even though it is the first field, which matches the
   * order in which bind finds the views. Keep both sides in step, because closeView and shareView
   * share a type and a swap would still compile.
   */
  private IncludeStoryDetail3ToolbarBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView closeView, @NonNull AppCompatImageView shareView,
      @NonNull TextView toolbarTitle,
      @NonNull View toolbarBackground) {
    this.rootView = rootView;
    this.toolbarBackground = toolbarBackground;
    this.closeView = closeView;
    this.shareView = shareView;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeStoryDetail3ToolbarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // close_view and share_view are ids that other bindings in this package also look up. Each
      // lookup is resolved relative to the rootView passed in, so every binding finds its own
      // copy.
      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.share_view;
      AppCompatImageView shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_background;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      // The FrameLayout cast runs only once every child is found, so another root type throws
      // ClassCastException rather than being logged.
      return new IncludeStoryDetail3ToolbarBinding((FrameLayout) rootView, closeView, shareView,
          toolbarTitle,
          toolbarBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
