/*
 * Wraps a voice header layout with a CardFrameLayout root. bind looks up seven child views in a
 * fixed order, from a cancel icon to a play icon, and stores all of them. If any is missing, it
 * logs the first missing id and returns null instead. The empty-voice text and the cancel icon
 * also have getters under second names. These getters return the stored fields, so a field and its
 * getter refer to one view.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.media.audio.SimplePlayStateView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class IncludeAugcVoiceHeaderBinding implements ViewBinding {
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
  public final SimplePlayStateView statusView;

  @NonNull
  public final SkyStateButton startButton;

  @NonNull
  public final AppCompatImageView playView;

  private IncludeAugcVoiceHeaderBinding(@NonNull CardFrameLayout rootView,
      @NonNull AppCompatImageView cancelView, @NonNull FrameLayout contentLayout,
      @NonNull TextView emptyVoiceView, @NonNull TextView nameView,
      @NonNull SimplePlayStateView statusView, @NonNull SkyStateButton startButton, @NonNull AppCompatImageView playView) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.contentLayout = contentLayout;
    this.emptyVoiceView = emptyVoiceView;
    this.nameView = nameView;
    this.statusView = statusView;
    this.startButton = startButton;
    this.playView = playView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns null instead of throwing if any of the seven ids is missing. A root that is not a
   * CardFrameLayout fails the final cast with ClassCastException.
   */
  public static IncludeAugcVoiceHeaderBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The cancel icon is checked first, so a layout missing it reports cancel_view even if other
      // ids are missing too.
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

      id = R.id.status_view;
      SimplePlayStateView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.start_button;
      SkyStateButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.play_view;
      AppCompatImageView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      return new IncludeAugcVoiceHeaderBinding((CardFrameLayout) rootView, cancelView, contentLayout,
          emptyVoiceView, nameView, statusView, startButton, playView);
    }
    // For example, if name_view and play_view are both missing, the break happens at name_view and
    // only that name is logged.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read emptyVoiceView under the name emptyView. */
  @NonNull
  public TextView getEmptyView() {
    // Returns emptyVoiceView unchanged; the alias adds no lookup.
    return emptyVoiceView;
  }

  /** Callers read cancelView under the name closeView. */
  @NonNull
  public AppCompatImageView getCloseView() {
    // Returns cancelView; no view with a close id is looked up.
    return cancelView;
  }
}
