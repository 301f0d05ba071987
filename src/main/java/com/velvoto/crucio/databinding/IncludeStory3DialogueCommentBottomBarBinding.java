/*
 * Binds a bottom bar whose root is a LinearLayout, holding comment, highlight, like, record and
 * share controls plus three View-typed bars. bind looks up ten child ids in a fixed order inside a
 * labeled block. On the first miss it breaks out, turns the id still held in id into a resource
 * name, logs it and returns null. When every lookup succeeds the views go to the private
 * constructor, and callers then read the public fields, getRoot or getHighlightView.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.like.LikeV5AnimatedView;

import li.etc.media.widget.audiorecord.AudioRecordButton2;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class IncludeStory3DialogueCommentBottomBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SkyStateButton commentView;

  @NonNull
  public final SkyStateButton highlightNewView;

  @NonNull
  public final SkyStateButton likeCountView;

  @NonNull
  public final CardFrameLayout likeLayout;

  @NonNull
  public final AudioRecordButton2 recordButton;

  @NonNull
  public final SkyStateImageView shareView;

  @NonNull
  public final View audioBar;

  @NonNull
  public final View commentBar;

  @NonNull
  public final View commentToolView;

  /**
   * Only bind calls this, after checking each argument for null. The fields are final, so a
   * binding keeps pointing at the same views for its whole lifetime.
   */
  private IncludeStory3DialogueCommentBottomBarBinding(@NonNull LinearLayout rootView,
      @NonNull SkyStateButton commentView, @NonNull SkyStateButton highlightNewView,
      @NonNull SkyStateButton likeCountView, @NonNull CardFrameLayout likeLayout,
      @NonNull LikeV5AnimatedView likeView, @NonNull AudioRecordButton2 recordButton,
      @NonNull SkyStateImageView shareView, @NonNull View audioBar, @NonNull View commentBar, @NonNull View commentToolView) {
    this.rootView = rootView;
    this.commentView = commentView;
    this.highlightNewView = highlightNewView;
    this.likeCountView = likeCountView;
    this.likeLayout = likeLayout;
    this.recordButton = recordButton;
    this.shareView = shareView;
    this.audioBar = audioBar;
    this.commentBar = commentBar;
    this.commentToolView = commentToolView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static IncludeStory3DialogueCommentBottomBarBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that the value it held at the break is still in
    // scope for the error message below.
    int id;
    // Each step assigns id before searching, so after a break id names exactly the missing view.
    // For example, if comment_view and highlight_new_view are found but like_count_view is not,
    // the break leaves id equal to R.id.like_count_view and the later ids are never looked up.
    missingId: {
      id = R.id.comment_view;
      SkyStateButton commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.highlight_new_view;
      SkyStateButton highlightNewView = ViewBindings.findChildViewById(rootView, id);
      if (highlightNewView == null) {
        break missingId;
      }

      id = R.id.like_count_view;
      SkyStateButton likeCountView = ViewBindings.findChildViewById(rootView, id);
      if (likeCountView == null) {
        break missingId;
      }

      id = R.id.like_layout;
      CardFrameLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.like_view;
      LikeV5AnimatedView likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = R.id.record_button;
      AudioRecordButton2 recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.share_view;
      SkyStateImageView shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.audio_bar;
      View audioBar = ViewBindings.findChildViewById(rootView, id);
      if (audioBar == null) {
        break missingId;
      }

      id = R.id.comment_bar;
      View commentBar = ViewBindings.findChildViewById(rootView, id);
      if (commentBar == null) {
        break missingId;
      }

      id = R.id.comment_tool_view;
      View commentToolView = ViewBindings.findChildViewById(rootView, id);
      if (commentToolView == null) {
        break missingId;
      }

      return new IncludeStory3DialogueCommentBottomBarBinding((LinearLayout) rootView, commentView,
          highlightNewView, likeCountView, likeLayout, likeView, recordButton, shareView, audioBar, commentBar, commentToolView);
    }
    // Resources.getResourceName gives the package:type/entry form, so the log line reads like
    // Missing required view with ID: com.velvoto.crucio:id/like_count_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // Callers get null rather than an exception, so each one has to check the result before
    // touching any field.
    return null;
  }

  /** Callers read highlightNewView under the name highlightView. */
  @NonNull
  public SkyStateButton getHighlightView() {
    return highlightNewView;
  }
}
