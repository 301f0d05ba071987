/*
 * Holds the views of a layout rooted in a CoordinatorLayout. These are five FrameLayout
 * containers, a nested coordinator, a scaling transition layout, a swipe player view, a ViewStub,
 * and one included sub-layout kept as its own binding. Every field is final and set once by the
 * private constructor.
 */
package com.velvoto.crucio.databinding;

import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.view.widget.video.VideoScaleTransitionLayout;
import com.velvoto.crucio.view.widget.video.VideoStorySwipePlayerView;

public final class ActivityVideoStoryBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final CoordinatorLayout innerCoordinator;

  @NonNull
  public final FrameLayout mediaFrame;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final VideoScaleTransitionLayout scaleLayout;

  @NonNull
  public final FrameLayout sideFrame;

  /**
   * A ViewStub is replaced in the tree when inflated. After that, this field still points at the
   * stub, which is no longer attached, so use the View that inflate returns.
   */
  @NonNull
  public final ViewStub stubView;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final VideoStorySwipePlayerView swipePlayer;

  @NonNull
  public final IncludeVideoScaleVideoLayoutBinding videoLayoutBinding;

  /**
   * Parameters come in a different order from the fields: sideFrame comes before scaleLayout, and
   * topFrame and stubView come last. Assignments go by name, so only positional callers must
   * follow this order. The five FrameLayout parameters would accept a swapped argument without a
   * compile error.
   */
  private ActivityVideoStoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout bottomFrame, @NonNull CoordinatorLayout innerCoordinator,
      @NonNull FrameLayout mediaFrame, @NonNull FrameLayout overlayFrame,
      @NonNull FrameLayout sideFrame, @NonNull VideoScaleTransitionLayout scaleLayout,
      @NonNull VideoStorySwipePlayerView swipePlayer,
      @NonNull IncludeVideoScaleVideoLayoutBinding videoLayoutBinding,
      @NonNull FrameLayout topFrame, @NonNull ViewStub stubView) {
    this.rootView = rootView;
    this.bottomFrame = bottomFrame;
    this.innerCoordinator = innerCoordinator;
    this.mediaFrame = mediaFrame;
    this.overlayFrame = overlayFrame;
    this.scaleLayout = scaleLayout;
    this.sideFrame = sideFrame;
    this.stubView = stubView;
    this.topFrame = topFrame;
    this.swipePlayer = swipePlayer;
    this.videoLayoutBinding = videoLayoutBinding;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
