/*
 * Binds three child views of a FrameLayout root into final fields: a close button, a video player
 * view and a control container. bind checks each lookup and throws with the resource name of the
 * first absent view. Otherwise it builds the instance through the private constructor.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import li.etc.media.exoplayer.video.SimpleVideoPlayerView;
import li.etc.skywidget.button.SkyStateImageView;

public final class FragmentAiSketchVideoPlayerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SkyStateImageView closeButton;

  @NonNull
  public final SimpleVideoPlayerView videoPlayerView;

  @NonNull
  public final FrameLayout controlLayout;

  private FragmentAiSketchVideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull SkyStateImageView closeButton, @NonNull SimpleVideoPlayerView videoPlayerView,
      @NonNull FrameLayout controlLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.videoPlayerView = videoPlayerView;
    this.controlLayout = controlLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiSketchVideoPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // With every view present the block ends in the return, so the throw after it runs only when a
    // break fired.
    missingId: {
      id = 2131362463;
      SkyStateImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131364407;
      SimpleVideoPlayerView videoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerView == null) {
        break missingId;
      }

      id = 2131365315;
      FrameLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all three lookups have returned non-null.
      return new FragmentAiSketchVideoPlayerBinding((FrameLayout) rootView, closeButton,
          videoPlayerView, controlLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
