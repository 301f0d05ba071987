/*
 * Binds the header card of a story dialog comment: a CardFrameLayout holding audio controls (play
 * button, wave view, progress bar, duration text) and a photo with a save icon over a background
 * image. bind finds seven children in a fixed order and constructs the instance only when all
 * exist. If one is absent, bind logs the first absent one by resource name and returns null. Eight
 * alias getters return the same fields under other names, and getRootLayout differs from getRoot
 * only in its declared type.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.media.audio.DialogAudioWaveView;

import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class IncludeStoryDialogCommentHeaderCardBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final TextView audioDurationView;

  @NonNull
  public final SkyStateImageView audioPlayButton;

  @NonNull
  public final ProgressBar audioProgressBar;

  @NonNull
  public final DialogAudioWaveView audioWaveView;

  @NonNull
  public final SimpleDraweeView headerBackgroundView;

  @NonNull
  public final SimpleDraweeView photoImageView;

  @NonNull
  public final AppCompatImageView photoSaveView;

  /**
   * Parameters follow the bind lookup order. headerBackgroundView and photoImageView are both
   * SimpleDraweeView, so swapping them compiles but mixes up the background and the photo.
   */
  private IncludeStoryDialogCommentHeaderCardBinding(@NonNull CardFrameLayout rootView,
      @NonNull TextView audioDurationView, @NonNull SkyStateImageView audioPlayButton,
      @NonNull ProgressBar audioProgressBar, @NonNull DialogAudioWaveView audioWaveView,
      @NonNull SimpleDraweeView headerBackgroundView, @NonNull SimpleDraweeView photoImageView,
      @NonNull AppCompatImageView photoSaveView) {
    this.rootView = rootView;
    this.audioDurationView = audioDurationView;
    this.audioPlayButton = audioPlayButton;
    this.audioProgressBar = audioProgressBar;
    this.audioWaveView = audioWaveView;
    this.headerBackgroundView = headerBackgroundView;
    this.photoImageView = photoImageView;
    this.photoSaveView = photoSaveView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Lookups stop at the first failure. With audio_wave_view and photo_save_view both missing, only
   * audio_wave_view is reported.
   */
  @NonNull
  public static IncludeStoryDialogCommentHeaderCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.audio_duration_view;
      TextView audioDurationView = ViewBindings.findChildViewById(rootView, id);
      if (audioDurationView == null) {
        break missingId;
      }

      id = R.id.audio_play_button;
      SkyStateImageView audioPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayButton == null) {
        break missingId;
      }

      id = R.id.audio_progress_bar;
      ProgressBar audioProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (audioProgressBar == null) {
        break missingId;
      }

      id = R.id.audio_wave_view;
      DialogAudioWaveView audioWaveView = ViewBindings.findChildViewById(rootView, id);
      if (audioWaveView == null) {
        break missingId;
      }

      id = R.id.header_background_view;
      SimpleDraweeView headerBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (headerBackgroundView == null) {
        break missingId;
      }

      id = R.id.photo_image_view;
      SimpleDraweeView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.photo_save_view;
      AppCompatImageView photoSaveView = ViewBindings.findChildViewById(rootView, id);
      if (photoSaveView == null) {
        break missingId;
      }

      // The CardFrameLayout cast runs only after all seven lookups succeed, so a different root
      // type throws ClassCastException instead of being logged.
      return new IncludeStoryDialogCommentHeaderCardBinding((CardFrameLayout) rootView,
          audioDurationView, audioPlayButton, audioProgressBar, audioWaveView, headerBackgroundView,
          photoImageView, photoSaveView);
    }
    // The resource name comes from the id left by the last attempted lookup, which is the one that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read rootView under the name rootLayout. */
  @NonNull
  public CardFrameLayout getRootLayout() {
    // Returns the same object as getRoot but typed as CardFrameLayout, so callers can use card
    // methods without a cast.
    return rootView;
  }

  /** Callers read headerBackgroundView under the name backgroundImageView. */
  @NonNull
  public SimpleDraweeView getBackgroundImageView() {
    return headerBackgroundView;
  }

  /** Callers read photoImageView under the name photoView. */
  @NonNull
  public SimpleDraweeView getPhotoView() {
    return photoImageView;
  }

  /** Callers read audioPlayButton under the name playButton. */
  @NonNull
  public SkyStateImageView getPlayButton() {
    return audioPlayButton;
  }

  /** Callers read audioWaveView under the name waveView. */
  @NonNull
  public DialogAudioWaveView getWaveView() {
    return audioWaveView;
  }

  /** Callers read audioDurationView under the name durationView. */
  @NonNull
  public TextView getDurationView() {
    return audioDurationView;
  }

  /** Callers read audioProgressBar under the name progressBar. */
  @NonNull
  public ProgressBar getProgressBar() {
    return audioProgressBar;
  }

  /** Callers read photoSaveView under the name saveButton. */
  @NonNull
  public AppCompatImageView getSaveButton() {
    return photoSaveView;
  }
}
