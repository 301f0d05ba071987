/*
 * Inflates the item_notify_message_audio_right layout and keeps typed references to its
 * LinearLayout root and four required children: an AudioPlayerButton, an avatar image and name and
 * time text views. The two-argument inflate builds the tree detached, searches each child by ID in
 * a fixed order and constructs the binding only when all four are found; on the first miss it
 * passes that ID's name to Logger2.error and returns null. The three-argument inflate calls it and
 * optionally adds the root to the parent. The alias getters return audioPlayButton and
 * createTimeView themselves.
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

public final class ItemNotifyMessageAudioRightBinding implements ViewBinding {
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
   * Private and reached only from inflate after every lookup succeeded, which keeps all five
   * references non-null.
   */
  private ItemNotifyMessageAudioRightBinding(@NonNull LinearLayout rootView,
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

  public static ItemNotifyMessageAudioRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated with attachToRoot false, so the parent only lends layout parameters; attaching is
    // the three-argument overload's job.
    View root = inflater.inflate(R.layout.item_notify_message_audio_right, parent, false);
    int id;
    // Each step writes its ID into id and breaks on null, so id names the first missing view; a
    // missing create_time_view means name_view is never searched.
    missingId: {
      id = R.id.audio_play_button;
      AudioPlayerButton audioPlayButton = ViewBindings.findChildViewById(root, id);
      if (audioPlayButton == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      // The generic result is cast at this assignment, so a view under avatar_view of another
      // class throws ClassCastException instead of giving null.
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

      // The cast holds only if the layout's top-level element is a LinearLayout; any other root
      // type throws ClassCastException.
      return new ItemNotifyMessageAudioRightBinding((LinearLayout) root, audioPlayButton, avatarView,
          createTimeView, nameView);
    }
    // Reached only through a break; for the create_time_view example the message carries a name of
    // the form package:id/create_time_view, and null is returned.
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemNotifyMessageAudioRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment follows inflation, so passing true gives the same tree as inflating with false
    // and adding the root yourself.
    ItemNotifyMessageAudioRightBinding binding = inflate(inflater, parent);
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
