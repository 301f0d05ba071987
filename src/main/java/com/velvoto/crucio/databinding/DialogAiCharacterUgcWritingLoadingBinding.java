/*
 * Gives typed access to a FrameLayout-rooted layout holding a video player view and a subtitle
 * text view. bind requires both ids to be present, reports the first absent one by resource name
 * through the log and returns null. On success it builds a binding that keeps the player view.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.media.exoplayer.video.SimpleVideoPlayerView;

import unnamed.Logger2;

public final class DialogAiCharacterUgcWritingLoadingBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final SimpleVideoPlayerView playerView;

  private DialogAiCharacterUgcWritingLoadingBinding(FrameLayout rootView,
      SimpleVideoPlayerView playerView, TextView subtitleView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DialogAiCharacterUgcWritingLoadingBinding bind(View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it names the view that was absent; a
      // missing player_view stops the search before subtitle_view is tried.
      id = R.id.player_view;
      SimpleVideoPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      // A view with this id that is not a TextView throws ClassCastException at this assignment
      // instead of reaching the null check.
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The FrameLayout cast runs only once both children were found, so a root of another class
      // fails here with ClassCastException.
      return new DialogAiCharacterUgcWritingLoadingBinding((FrameLayout) rootView, playerView,
          subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
