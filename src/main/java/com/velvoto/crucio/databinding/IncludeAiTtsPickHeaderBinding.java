/*
 * Binds the header of a voice-pick panel whose root is a CardFrameLayout: bind finds nine required
 * children, covering a cancel icon, name and empty-state texts, a player row, a speed seek bar
 * with its label, and a play-state icon with its text. If every lookup succeeds, it builds an
 * immutable binding. If one fails, it logs that child's resource name and returns null. Callers
 * reach the views through the public fields, getRoot, or the getSpeedTextView alias.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.media.audio.SimplePlayStateView;

import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.progress.SkySeekBar;

import unnamed.Logger2;

/**
 * Each field is final and assigned once in the private constructor, so bind is the only factory.
 */
public final class IncludeAiTtsPickHeaderBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final AppCompatImageView cancelView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView emptyVoiceView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final LinearLayout playerView;

  @NonNull
  public final SkySeekBar voiceSpeedSeekbar;

  @NonNull
  public final TextView voiceSpeedView;

  @NonNull
  public final SimplePlayStateView voiceStatusIconView;

  @NonNull
  public final TextView voiceStatusTextView;

  /**
   * The constructor stores the nine children plus the root without checking them; bind has already
   * guaranteed that each one is non-null.
   */
  private IncludeAiTtsPickHeaderBinding(@NonNull CardFrameLayout rootView,
      @NonNull AppCompatImageView cancelView, @NonNull FrameLayout contentLayout,
      @NonNull TextView emptyVoiceView, @NonNull TextView nameView,
      @NonNull LinearLayout playerView, @NonNull SkySeekBar voiceSpeedSeekbar,
      @NonNull TextView voiceSpeedView, @NonNull SimplePlayStateView voiceStatusIconView,
      @NonNull TextView voiceStatusTextView) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.contentLayout = contentLayout;
    this.emptyVoiceView = emptyVoiceView;
    this.nameView = nameView;
    this.playerView = playerView;
    this.voiceSpeedSeekbar = voiceSpeedSeekbar;
    this.voiceSpeedView = voiceSpeedView;
    this.voiceStatusIconView = voiceStatusIconView;
    this.voiceStatusTextView = voiceStatusTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The root passed in must be a CardFrameLayout, or the cast in the return statement throws
   * ClassCastException. A missing child makes bind return null rather than throw.
   */
  public static IncludeAiTtsPickHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stops at the first missing child, leaving its id in `id`.
    missingId: {
      // Lookups stop at the first absent id. The logged name is therefore the earliest missing
      // child in this order, starting with cancel_view.
      id = R.id.cancel_view;
      AppCompatImageView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.empty_voice_view;
      TextView emptyVoiceView = ViewBindings.findChildViewById(rootView, id);
      if (emptyVoiceView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.player_view;
      LinearLayout playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.voice_speed_seekbar;
      SkySeekBar voiceSpeedSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (voiceSpeedSeekbar == null) {
        break missingId;
      }

      id = R.id.voice_speed_view;
      TextView voiceSpeedView = ViewBindings.findChildViewById(rootView, id);
      if (voiceSpeedView == null) {
        break missingId;
      }

      id = R.id.voice_status_icon_view;
      // This lookup needs a view of the app's own SimplePlayStateView type under this id.
      SimplePlayStateView voiceStatusIconView = ViewBindings.findChildViewById(rootView, id);
      if (voiceStatusIconView == null) {
        break missingId;
      }

      id = R.id.voice_status_text_view;
      TextView voiceStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (voiceStatusTextView == null) {
        break missingId;
      }

      // This line is reached only once all nine lookups have returned views.
      return new IncludeAiTtsPickHeaderBinding((CardFrameLayout) rootView, cancelView, contentLayout,
          emptyVoiceView, nameView, playerView, voiceSpeedSeekbar, voiceSpeedView, voiceStatusIconView,
          voiceStatusTextView);
    }
    // This builds the resource name of whichever id the failed lookup left behind.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // A null return means the layout lacked a required child, so callers must check for it before
    // using any field.
    return null;
  }

  /** Callers read voiceSpeedView under the name speedTextView. */
  @NonNull
  public TextView getSpeedTextView() {
    // This returns the voiceSpeedView field itself, so changes made through either name show up in
    // the same TextView.
    return voiceSpeedView;
  }
}
