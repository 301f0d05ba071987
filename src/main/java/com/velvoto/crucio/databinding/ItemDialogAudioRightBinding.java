/*
 * Inflates the item_dialog_audio_right layout and keeps typed references to its root
 * RelativeLayout and to five child views: an audio player button, an avatar, a comment-count
 * button, an image and a name text. The static inflate method is the only way to build an
 * instance, because the constructor is private. It looks up each child by ID in a fixed order and
 * stops at the first one that is absent. The getters at the end return the same field objects
 * under other names, so both ways of access reach one view.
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

public final class ItemDialogAudioRightBinding implements ViewBinding {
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

  private ItemDialogAudioRightBinding(@NonNull RelativeLayout rootView,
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
   * The view is inflated with attachToRoot false, so parent only supplies layout parameters and
   * the caller must add getRoot() to a container itself. If a required child is missing and
   * Logger2.fail returns, this method returns null.
   */
  public static ItemDialogAudioRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_dialog_audio_right, parent, false);
    int id;
    // A failed lookup breaks out of this labeled block and skips the constructor, while id still
    // holds the ID being looked up. For example, if audio_play_button is found but avatar_view is
    // not, id is R.id.avatar_view at the break.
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

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new ItemDialogAudioRightBinding((RelativeLayout) root, audioPlayButton, avatarView,
          dialogCommentCount, imageView, nameView);
    }
    // Turns the numeric ID of the first missing child into its resource name, so the failure
    // message names the view.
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
