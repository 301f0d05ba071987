/*
 * Binds a tab strip whose root is a LinearLayout, holding audio and comment tabs, their count
 * labels and a more icon. bind checks five child ids in order. It either logs the resource name of
 * the first missing one and returns null, or hands all five to the private constructor.
 * getCommentTab and getAudioTab return the same TextView instances as commentTabView and
 * audioTabView.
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

public final class IncludeStory3DialogueCommentTabBinding implements ViewBinding {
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

  private IncludeStory3DialogueCommentTabBinding(@NonNull LinearLayout rootView,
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
   * Each count view is searched before its tab view. If both audio_tab_count_view and
   * audio_tab_view were missing, only audio_tab_count_view would be named in the log.
   */
  public static IncludeStory3DialogueCommentTabBinding bind(@NonNull View rootView) {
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

      // rootView must be a LinearLayout. The cast runs only after all five lookups succeed, so a
      // wrong root type shows up as ClassCastException rather than as a logged id.
      return new IncludeStory3DialogueCommentTabBinding((LinearLayout) rootView, audioTabCountView,
          audioTabView, commentTabCountView, commentTabView, moreView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // null marks a layout that lacks one of the required ids; callers can learn which one only
    // from the log.
    return null;
  }

  /** Callers read commentTabView under the name commentTab. */
  @NonNull
  public TextView getCommentTab() {
    return commentTabView;
  }

  /** Callers read audioTabView under the name audioTab. */
  @NonNull
  public TextView getAudioTab() {
    return audioTabView;
  }
}
