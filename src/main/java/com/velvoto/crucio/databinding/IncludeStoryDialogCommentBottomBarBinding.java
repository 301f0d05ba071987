/*
 * Binds the comment bottom bar of the story dialog, rooted in a LinearLayout, with typed fields
 * for its buttons, its like views, an audio record button, a share icon and three plain-View bars.
 * bind resolves ten children in a fixed order and constructs the instance only when all are
 * present. Otherwise it logs the first missing id's resource name via Logger2 and returns null.
 * Three getters return existing fields under other names, and getRoot returns the LinearLayout.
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

public final class IncludeStoryDialogCommentBottomBarBinding implements ViewBinding {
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
  public final LikeV5AnimatedView likeView;

  @NonNull
  public final AudioRecordButton2 recordButton;

  @NonNull
  public final SkyStateImageView shareView;

  /**
   * audioBar, commentBar and commentToolView are typed only as View. Any widget at those ids
   * therefore satisfies bind, and callers get only View methods without a cast.
   */
  @NonNull
  public final View audioBar;

  @NonNull
  public final View commentBar;

  @NonNull
  public final View commentToolView;

  /**
   * Arguments arrive in lookup order. Three SkyStateButton parameters and three View parameters
   * share types, so a reordering here or in bind compiles but attaches the wrong views.
   */
  private IncludeStoryDialogCommentBottomBarBinding(@NonNull LinearLayout rootView,
      @NonNull SkyStateButton commentView, @NonNull SkyStateButton highlightNewView,
      @NonNull SkyStateButton likeCountView, @NonNull CardFrameLayout likeLayout,
      @NonNull LikeV5AnimatedView likeView, @NonNull AudioRecordButton2 recordButton,
      @NonNull SkyStateImageView shareView, @NonNull View audioBar, @NonNull View commentBar, @NonNull View commentToolView) {
    this.rootView = rootView;
    this.commentView = commentView;
    this.highlightNewView = highlightNewView;
    this.likeCountView = likeCountView;
    this.likeLayout = likeLayout;
    this.likeView = likeView;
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

  /**
   * The lookup order decides what is reported. If like_view and audio_bar are both missing,
   * like_view is logged and no later lookup runs.
   */
  @NonNull
  public static IncludeStoryDialogCommentBottomBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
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

      // Here share_view must be a SkyStateImageView, while the toolbar binding reads the same id
      // as an AppCompatImageView. Each binding resolves it only under its own root.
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

      // Reached only after all ten lookups succeed; the LinearLayout cast throws
      // ClassCastException for any other root type.
      return new IncludeStoryDialogCommentBottomBarBinding((LinearLayout) rootView, commentView,
          highlightNewView, likeCountView, likeLayout, likeView, recordButton, shareView, audioBar, commentBar, commentToolView);
    }
    // id still names the failed lookup here, because each step assigns id before it searches.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read likeView under the name likeAnimationView. */
  @NonNull
  public LikeV5AnimatedView getLikeAnimationView() {
    return likeView;
  }

  /** Callers read highlightNewView under the name highlightView. */
  @NonNull
  public SkyStateButton getHighlightView() {
    return highlightNewView;
  }

  /** Callers read shareView under the name share. */
  @NonNull
  public SkyStateImageView getShare() {
    return shareView;
  }
}
