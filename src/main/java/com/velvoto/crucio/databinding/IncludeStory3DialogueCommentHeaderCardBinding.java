/*
 * Binds a card-shaped header whose root is a CardFrameLayout. It groups audio playback views
 * (duration text, play button, progress bar, wave view) with two drawee image views and a save
 * icon. bind resolves seven ids one after another, stops at the first that is absent, and only
 * then builds the binding through the private constructor. The result is null when a view is
 * absent, after the missing id's resource name is logged. Otherwise every field holds the view
 * found for it, and getCommentImageView exposes photoImageView under a second name.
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

public final class IncludeStory3DialogueCommentHeaderCardBinding implements ViewBinding {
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

  private IncludeStory3DialogueCommentHeaderCardBinding(@NonNull CardFrameLayout rootView,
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
   * The cast to CardFrameLayout at the end assumes the passed root has that type. A root of
   * another class passes all seven lookups and then throws ClassCastException.
   */
  public static IncludeStory3DialogueCommentHeaderCardBinding bind(@NonNull View rootView) {
    int id;
    // The order of the seven checks decides which id is reported. With audio_duration_view present
    // and audio_play_button absent, id is left at R.id.audio_play_button and the remaining five
    // lookups are skipped.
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

      // The two drawee views share the SimpleDraweeView type and are told apart only by id, so
      // swapping the ids in the layout swaps which field each view lands in.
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

      return new IncludeStory3DialogueCommentHeaderCardBinding((CardFrameLayout) rootView,
          audioDurationView, audioPlayButton, audioProgressBar, audioWaveView, headerBackgroundView,
          photoImageView, photoSaveView);
    }
    // id here equals the last id assigned before the break, which is the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read photoImageView under the name commentImageView. */
  @NonNull
  public SimpleDraweeView getCommentImageView() {
    return photoImageView;
  }
}
