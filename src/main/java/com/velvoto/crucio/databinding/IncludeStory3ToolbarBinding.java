/*
 * Binds a toolbar FrameLayout with five AppCompatImageViews, three TextViews and two
 * ConstraintLayout Barriers. bind requires all ten children, barriers included, and returns null
 * at the first absent one in lookup order. On success the private constructor keeps root and the
 * eight image and text views as fields. getRootView returns the same root as getRoot, typed
 * FrameLayout.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeStory3ToolbarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final AppCompatImageView arrowView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final AppCompatImageView moreView;

  @NonNull
  public final TextView newDiscussionView;

  @NonNull
  public final AppCompatImageView shareView;

  @NonNull
  public final AppCompatImageView subscribeView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * Receives both barriers along with the views. Only the eight image and text views and root are
   * assigned below.
   */
  private IncludeStory3ToolbarBinding(@NonNull FrameLayout root,
      @NonNull AppCompatImageView arrowView, @NonNull AppCompatImageView closeView,
      @NonNull AppCompatImageView moreView, @NonNull TextView newDiscussionView,
      @NonNull AppCompatImageView shareView, @NonNull AppCompatImageView subscribeView,
      @NonNull TextView subtitleView, @NonNull TextView titleView,
      @NonNull Barrier toolbarIconBarrier, @NonNull Barrier toolbarTitleBarrier) {
    this.root = root;
    this.arrowView = arrowView;
    this.closeView = closeView;
    this.moreView = moreView;
    this.newDiscussionView = newDiscussionView;
    this.shareView = shareView;
    this.subscribeView = subscribeView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Lookup order is alphabetical by ID, so with both close_view and title_view missing, the
   * message names close_view.
   */
  public static IncludeStory3ToolbarBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.arrow_view;
      AppCompatImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.more_view;
      AppCompatImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.new_discussion_view;
      TextView newDiscussionView = ViewBindings.findChildViewById(rootView, id);
      if (newDiscussionView == null) {
        break missingId;
      }

      id = R.id.share_view;
      AppCompatImageView shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.subscribe_view;
      AppCompatImageView subscribeView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // A Barrier is found by ID like any other child, and its absence fails the bind the same
      // way.
      id = R.id.toolbar_icon_barrier;
      Barrier toolbarIconBarrier = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIconBarrier == null) {
        break missingId;
      }

      id = R.id.toolbar_title_barrier;
      Barrier toolbarTitleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleBarrier == null) {
        break missingId;
      }

      // Argument order must match the constructor. Five AppCompatImageViews and three TextViews
      // sit side by side, so a swap would still compile.
      return new IncludeStory3ToolbarBinding((FrameLayout) rootView, arrowView, closeView, moreView,
          newDiscussionView, shareView, subscribeView, subtitleView, titleView, toolbarIconBarrier,
          toolbarTitleBarrier);
    }
    // id still holds the ID of whichever lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read root under the name rootView. */
  @NonNull
  public FrameLayout getRootView() {
    // Same object as getRoot(), but typed FrameLayout so callers need no cast.
    return root;
  }
}
