/*
 * Binds the six required child views of the item_aiif_dialog_audio_right layout into public final
 * fields under a RelativeLayout root. The static inflate method inflates the layout unattached,
 * looks up each child by id in a fixed order, and passes them all to the private constructor, so a
 * returned binding has no null field. If a lookup fails, the id being checked is turned into its
 * resource name, reported through Logger2.error, and null is returned.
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

public final class ItemAiifDialogAudioRightBinding implements ViewBinding {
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

  private ItemAiifDialogAudioRightBinding(@NonNull RelativeLayout rootView,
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
   * Passing false to LayoutInflater.inflate lets parent supply layout parameters without adding
   * the row to it, so the caller decides when to attach getRoot(). Callers must check the result
   * for null.
   */
  @Nullable
  public static ItemAiifDialogAudioRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_aiif_dialog_audio_right, parent, false);
    int id;
    // Left with the id of the first required child view that is missing.
    missingId: {
      // Each step sets id before searching, so a break leaves id naming the view that failed. For
      // example, if audio_start_view is absent, the first two lookups succeed, the log names
      // audio_start_view, and the avatar, content and name lookups never run.
      id = R.id.audio_pause_view;
      AppCompatImageView audioPauseView = ViewBindings.findChildViewById(rootView, id);
      if (audioPauseView == null) {
        break missingId;
      }

      id = R.id.audio_play_button;
      AudioPlayerButton audioPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayButton == null) {
        break missingId;
      }

      id = R.id.audio_start_view;
      AppCompatImageView audioStartView = ViewBindings.findChildViewById(rootView, id);
      if (audioStartView == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      CardFrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout; any other root type would
      // throw ClassCastException here instead of returning null.
      return new ItemAiifDialogAudioRightBinding((RelativeLayout) rootView, audioPauseView,
          audioPlayButton, audioStartView, avatarView, contentLayout, nameView);
    }
    // getResourceName gives the full package:type/entry form, such as package:id/name_view, which
    // is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
