/*
 * Binds the views of the right-side audio dialogue item layout. The static inflate method inflates
 * item_story3_segment_dialogue_audio_right without attaching it to the parent. It then looks up
 * five child views by id in a fixed order and stores them, with the RelativeLayout root, in final
 * fields. If any lookup fails, inflate logs the resource name of the first absent id and returns
 * null, so a caller gets either a fully populated binding or nothing.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import li.etc.media.widget.audioplayer.AudioPlayerButton;
import li.etc.skywidget.button.SkyStateThemeButton;

import unnamed.Logger2;

public final class ItemStory3SegmentDialogueAudioRightBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AudioPlayerButton audioPlayButton;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final SkyStateThemeButton dialogCommentCount;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameView;

  private ItemStory3SegmentDialogueAudioRightBinding(@NonNull RelativeLayout rootView,
      @NonNull AudioPlayerButton audioPlayButton, @NonNull SimpleDraweeView avatarView,
      @NonNull SkyStateThemeButton dialogCommentCount, @NonNull ImageView imageView,
      @NonNull TextView nameView) {
    this.rootView = rootView;
    this.audioPlayButton = audioPlayButton;
    this.avatarView = avatarView;
    this.dialogCommentCount = dialogCommentCount;
    this.imageView = imageView;
    this.nameView = nameView;
  }

  public static ItemStory3SegmentDialogueAudioRightBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // Passing false for attachToRoot lets the parent supply layout parameters while leaving the
    // caller to add the view to a hierarchy.
    View rootView = inflater.inflate(R.layout.item_story3_segment_dialogue_audio_right, parent, false);
    // Holds the id currently being looked up; after a break it still names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block and skips every later lookup. For
    // example, if avatar_view is found but dialog_comment_count is not, id is left at
    // R.id.dialog_comment_count, and only that name is logged.
    missingId: {
      id = R.id.audio_play_button;
      AudioPlayerButton audioPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayButton == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.dialog_comment_count;
      SkyStateThemeButton dialogCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommentCount == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here rather than returning null.
      return new ItemStory3SegmentDialogueAudioRightBinding((RelativeLayout) rootView,
          audioPlayButton, avatarView, dialogCommentCount, imageView, nameView);
    }
    // getResourceName gives the package:id/name form, so the log line points at the exact view
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // Returns null rather than throwing, so a missing view shows up as a null binding at the call
    // site.
    return null;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
