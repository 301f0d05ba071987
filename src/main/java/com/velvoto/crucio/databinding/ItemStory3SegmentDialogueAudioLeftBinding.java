/*
 * Binds the item_story3_segment_dialogue_audio_left layout: a RelativeLayout root with five
 * required children. These are an AudioPlayerButton, an avatar SimpleDraweeView, a
 * SkyStateThemeButton named for a comment count, an ImageView and a name TextView. inflate
 * inflates the layout detached from the parent, resolves the children in that order, and either
 * wraps them all or logs the first missing id and returns null. A returned binding holds only
 * final, non-null references.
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

public final class ItemStory3SegmentDialogueAudioLeftBinding implements ViewBinding {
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

  /**
   * The constructor is private, so every instance comes from inflate after all five lookups have
   * succeeded.
   */
  private ItemStory3SegmentDialogueAudioLeftBinding(@NonNull RelativeLayout rootView,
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

  public static ItemStory3SegmentDialogueAudioLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot false means the parent only supplies layout params; the caller adds the view
    // later.
    View rootView = inflater.inflate(R.layout.item_story3_segment_dialogue_audio_left, parent, false);
    // On a missing child view, id holds that view's id when leaving the block.
    int id;
    missingId: {
      id = R.id.audio_play_button;
      // The type comes from this variable, so a view under audio_play_button that is not an
      // AudioPlayerButton throws ClassCastException rather than giving null.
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

      // The root must be a RelativeLayout; any other root type throws ClassCastException here.
      return new ItemStory3SegmentDialogueAudioLeftBinding((RelativeLayout) rootView, audioPlayButton,
          avatarView, dialogCommentCount, imageView, nameView);
    }
    // Only a break reaches this point. For example, a layout missing image_view logs that name,
    // and the caller gets null.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the RelativeLayout root typed as View, as ViewBinding requires.
    return rootView;
  }
}
