/*
 * Inflates the item_notify_message_audio_left layout and keeps typed references to its
 * LinearLayout root and four required children: an AudioPlayerButton, an avatar image and name and
 * time text views. The two-argument inflate creates the tree detached, looks each child up by ID
 * in a fixed order and builds the binding only if all four exist; otherwise it passes the first
 * missing ID's name to Logger2.error and returns null. The three-argument inflate calls it and can
 * add the root to a parent. getTimeView and getAudioPlayer return the existing fields under second
 * names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.media.widget.audioplayer.AudioPlayerButton;

import unnamed.Logger2;

public final class ItemNotifyMessageAudioLeftBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AudioPlayerButton audioPlayButton;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView createTimeView;

  @NonNull
  public final TextView nameView;

  /**
   * Private and called only by inflate once all four lookups have succeeded, so no field is null.
   */
  private ItemNotifyMessageAudioLeftBinding(@NonNull LinearLayout rootView,
      @NonNull AudioPlayerButton audioPlayButton, @NonNull SimpleDraweeView avatarView,
      @NonNull TextView createTimeView, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.audioPlayButton = audioPlayButton;
    this.avatarView = avatarView;
    this.createTimeView = createTimeView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemNotifyMessageAudioLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false: the parent only supplies layout parameters and the root is returned
    // unattached.
    View root = inflater.inflate(R.layout.item_notify_message_audio_left, parent, false);
    int id;
    // id is updated before each search, so a break leaves it naming the first missing view; if
    // audio_play_button is absent, the other three IDs are never searched.
    missingId: {
      id = R.id.audio_play_button;
      // The generic result is cast at this assignment, so a view under audio_play_button that is
      // not an AudioPlayerButton throws ClassCastException rather than giving null.
      AudioPlayerButton audioPlayButton = ViewBindings.findChildViewById(root, id);
      if (audioPlayButton == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.create_time_view;
      TextView createTimeView = ViewBindings.findChildViewById(root, id);
      if (createTimeView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout as the layout's top-level element; otherwise it throws
      // ClassCastException.
      return new ItemNotifyMessageAudioLeftBinding((LinearLayout) root, audioPlayButton, avatarView,
          createTimeView, nameView);
    }
    // Reached only by a break; in the example above the message ends with a name of the form
    // package:id/audio_play_button, and null is returned.
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemNotifyMessageAudioLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates first and attaches afterwards, so passing true equals inflating with false and
    // calling addView on the parent.
    ItemNotifyMessageAudioLeftBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read createTimeView under the name timeView. */
  @NonNull
  public TextView getTimeView() {
    return createTimeView;
  }

  /** Callers read audioPlayButton under the name audioPlayer. */
  @NonNull
  public AudioPlayerButton getAudioPlayer() {
    return audioPlayButton;
  }
}
