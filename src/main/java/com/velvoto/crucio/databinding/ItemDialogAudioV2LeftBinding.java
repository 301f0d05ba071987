/*
 * Inflates item_dialog_audio_v2_left and holds its RelativeLayout root together with five child
 * views: an audio player button, an avatar, a comment-count button, an image and a name text.
 * Instances come only from the static inflate method, because the constructor is private. inflate
 * checks each child in sequence and gives up at the first ID it cannot find under the root. The
 * three getters at the bottom are aliases that return the existing fields, so the same view object
 * is reached under either name.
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

public final class ItemDialogAudioV2LeftBinding implements ViewBinding {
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
   * Private, so a binding only exists after inflate has found all five children; every field is
   * therefore non-null.
   */
  private ItemDialogAudioV2LeftBinding(@NonNull RelativeLayout rootView,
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

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, leaving it to the caller to attach getRoot() to a container.
   * If a lookup fails and Logger2.fail returns, the result is null, so callers cannot rely on a
   * non-null binding.
   */
  public static ItemDialogAudioV2LeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_dialog_audio_v2_left, parent, false);
    int id;
    // Each lookup first assigns id and then breaks on null. The ID reported is therefore the first
    // one missing in lookup order: with audio_play_button and avatar_view present but
    // dialog_comment_count absent, the message names dialog_comment_count.
    missingId: {
      id = R.id.audio_play_button;
      AudioPlayerButton audioPlayButton = ViewBindings.findChildViewById(root, id);
      if (audioPlayButton == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.dialog_comment_count;
      SkyStateThemeButton dialogCommentCount = ViewBindings.findChildViewById(root, id);
      if (dialogCommentCount == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      // The root element of the layout must be a RelativeLayout for this cast to succeed.
      return new ItemDialogAudioV2LeftBinding((RelativeLayout) root, audioPlayButton, avatarView,
          dialogCommentCount, imageView, nameView);
    }
    // Reached only through a break; it resolves id to its resource name for the failure message.
    String missingId = root.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read dialogCommentCount under the name commentCountView. */
  @NonNull
  public SkyStateThemeButton getCommentCountView() {
    return dialogCommentCount;
  }

  /** Callers read imageView under the name audioIconView. */
  @NonNull
  public ImageView getAudioIconView() {
    return imageView;
  }

  /** Callers read audioPlayButton under the name audioPlayerButton. */
  @NonNull
  public AudioPlayerButton getAudioPlayerButton() {
    return audioPlayButton;
  }
}
