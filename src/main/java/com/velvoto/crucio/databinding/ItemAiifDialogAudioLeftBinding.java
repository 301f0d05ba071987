/*
 * Binds the item_aiif_dialog_audio_left layout: a RelativeLayout root with an avatar, a name, a
 * card content layout, an audio player button, and start and pause images. inflate builds the
 * layout detached and looks up the six child IDs in order. It returns a binding with all of them,
 * or logs the first missing ID and returns null. Only the two-argument inflate is offered, so the
 * caller attaches the root.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import li.etc.media.widget.audioplayer.AudioPlayerButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

/**
 * Each field is final and assigned once by the private constructor from views that inflate has
 * already found.
 */
public final class ItemAiifDialogAudioLeftBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView audioPauseView;

  @NonNull
  public final AudioPlayerButton audioPlayButton;

  @NonNull
  public final AppCompatImageView audioStartView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final CardFrameLayout contentLayout;

  @NonNull
  public final TextView nameView;

  /**
   * Private, so a binding exists only after inflate has found all six views; arguments are stored
   * as given.
   */
  private ItemAiifDialogAudioLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView audioPauseView, @NonNull AudioPlayerButton audioPlayButton,
      @NonNull AppCompatImageView audioStartView, @NonNull SimpleDraweeView avatarView,
      @NonNull CardFrameLayout contentLayout, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.audioPauseView = audioPauseView;
    this.audioPlayButton = audioPlayButton;
    this.audioStartView = audioStartView;
    this.avatarView = avatarView;
    this.contentLayout = contentLayout;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Uses attachToParent false, so parent is not modified and only shapes the root's layout
   * parameters.
   */
  public static ItemAiifDialogAudioLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_aiif_dialog_audio_left, parent, false);
    int id;
    // A null lookup breaks out immediately, leaving id at the missing view and skipping every
    // lookup after it.
    missingId: {
      id = R.id.audio_pause_view;
      AppCompatImageView audioPauseView = ViewBindings.findChildViewById(root, id);
      if (audioPauseView == null) {
        break missingId;
      }

      // Both the start and pause images and the player button are required; if any of the three is
      // absent, no binding is built.
      id = R.id.audio_play_button;
      AudioPlayerButton audioPlayButton = ViewBindings.findChildViewById(root, id);
      if (audioPlayButton == null) {
        break missingId;
      }

      id = R.id.audio_start_view;
      AppCompatImageView audioStartView = ViewBindings.findChildViewById(root, id);
      if (audioStartView == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      CardFrameLayout contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast requires the layout's root element to
      // be a RelativeLayout or a subclass.
      return new ItemAiifDialogAudioLeftBinding((RelativeLayout) root, audioPauseView,
          audioPlayButton, audioStartView, avatarView, contentLayout, nameView);
    }
    // Resolves the ID of the first missing view to its full resource name, for example one ending
    // in avatar_view when the three audio views exist but the avatar does not.
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // The failure is reported as a null result, so callers must check it before reading any field.
    return null;
  }
}
