/*
 * Binds the audio/comment tab row of the story comment dialog, rooted in a LinearLayout, with four
 * TextViews for tab labels and counts plus an image view. bind resolves the five children in order
 * and builds the instance when all exist. Otherwise it logs the first missing id by resource name
 * and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeStoryDialogCommentTabBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView audioTabCountView;

  @NonNull
  public final TextView audioTabView;

  @NonNull
  public final TextView commentTabCountView;

  @NonNull
  public final TextView commentTabView;

  @NonNull
  public final AppCompatImageView moreView;

  /**
   * Four TextView parameters share a type, so their order must match the bind call exactly. A swap
   * would compile and put a label where a count belongs.
   */
  private IncludeStoryDialogCommentTabBinding(@NonNull LinearLayout rootView,
      @NonNull TextView audioTabCountView, @NonNull TextView audioTabView,
      @NonNull TextView commentTabCountView, @NonNull TextView commentTabView,
      @NonNull AppCompatImageView moreView) {
    this.rootView = rootView;
    this.audioTabCountView = audioTabCountView;
    this.audioTabView = audioTabView;
    this.commentTabCountView = commentTabCountView;
    this.commentTabView = commentTabView;
    this.moreView = moreView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Lookups stop at the first failure. If audio_tab_view and more_view were both missing, only
   * audio_tab_view would be logged.
   */
  @NonNull
  public static IncludeStoryDialogCommentTabBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.audio_tab_count_view;
      TextView audioTabCountView = ViewBindings.findChildViewById(rootView, id);
      if (audioTabCountView == null) {
        break missingId;
      }

      id = R.id.audio_tab_view;
      TextView audioTabView = ViewBindings.findChildViewById(rootView, id);
      if (audioTabView == null) {
        break missingId;
      }

      id = R.id.comment_tab_count_view;
      TextView commentTabCountView = ViewBindings.findChildViewById(rootView, id);
      if (commentTabCountView == null) {
        break missingId;
      }

      id = R.id.comment_tab_view;
      TextView commentTabView = ViewBindings.findChildViewById(rootView, id);
      if (commentTabView == null) {
        break missingId;
      }

      id = R.id.more_view;
      AppCompatImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all five children are found; any other root type
      // throws ClassCastException here.
      return new IncludeStoryDialogCommentTabBinding((LinearLayout) rootView, audioTabCountView,
          audioTabView, commentTabCountView, commentTabView, moreView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
