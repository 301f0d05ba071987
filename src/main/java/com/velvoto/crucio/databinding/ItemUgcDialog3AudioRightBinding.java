/*
 * Binds the views of the item_ugc_dialog3_audio_right layout to typed, final fields. The
 * two-argument inflate inflates the layout without attaching it, checks each required child id in
 * turn and hands the found views to the private constructor only when none is missing. The
 * three-argument inflate reuses it and adds the root to the parent on request. Because
 * construction goes through inflate alone, every field of a binding refers to a view that was
 * found in the inflated tree.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.media.widget.audioplayer.AudioPlayerButton;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

public final class ItemUgcDialog3AudioRightBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; filled from a cast of the inflated view
   * to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final SkyStateButton aiLabelView;

  @NonNull
  public final AudioPlayerButton audioPlayButton;

  @NonNull
  public final SimpleDraweeView authorAvatarView;

  @NonNull
  public final LinearLayout authorLayout;

  @NonNull
  public final TextView authorNameView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final SkyStateImageView editorView;

  @NonNull
  public final TextView nameView;

  private ItemUgcDialog3AudioRightBinding(@NonNull RelativeLayout root,
      @NonNull SkyStateButton aiLabelView, @NonNull AudioPlayerButton audioPlayButton,
      @NonNull SimpleDraweeView authorAvatarView, @NonNull LinearLayout authorLayout,
      @NonNull TextView authorNameView, @NonNull SimpleDraweeView avatarView,
      @NonNull SkyStateImageView editorView, @NonNull TextView nameView) {
    this.root = root;
    this.aiLabelView = aiLabelView;
    this.audioPlayButton = audioPlayButton;
    this.authorAvatarView = authorAvatarView;
    this.authorLayout = authorLayout;
    this.authorNameView = authorNameView;
    this.avatarView = avatarView;
    this.editorView = editorView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ItemUgcDialog3AudioRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The parent only supplies layout params here; with attachToRoot false the inflated view is
    // not added to it.
    View root = inflater.inflate(R.layout.item_ugc_dialog3_audio_right, parent, false);
    // Records the id being looked up so the code after the block can name the first one that
    // failed.
    int id;
    // A null lookup breaks out of this labeled block, skipping the constructor call; the first
    // missing id in this order is the one reported, e.g. a missing audio_play_button hides any
    // later missing view.
    missingId: {
      id = R.id.ai_label_view;
      // findChildViewById looks among root's children, not root itself, and returns null when the
      // id is absent.
      SkyStateButton aiLabelView = ViewBindings.findChildViewById(root, id);
      if (aiLabelView == null) {
        break missingId;
      }

      id = R.id.audio_play_button;
      AudioPlayerButton audioPlayButton = ViewBindings.findChildViewById(root, id);
      if (audioPlayButton == null) {
        break missingId;
      }

      id = R.id.author_avatar_view;
      SimpleDraweeView authorAvatarView = ViewBindings.findChildViewById(root, id);
      if (authorAvatarView == null) {
        break missingId;
      }

      id = R.id.author_layout;
      LinearLayout authorLayout = ViewBindings.findChildViewById(root, id);
      if (authorLayout == null) {
        break missingId;
      }

      id = R.id.author_name_view;
      TextView authorNameView = ViewBindings.findChildViewById(root, id);
      if (authorNameView == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.editor_view;
      SkyStateImageView editorView = ViewBindings.findChildViewById(root, id);
      if (editorView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      // Runs only after all eight views were found; if the layout's top element is not a
      // RelativeLayout the cast throws ClassCastException.
      return new ItemUgcDialog3AudioRightBinding((RelativeLayout) root, aiLabelView,
          audioPlayButton, authorAvatarView, authorLayout, authorNameView, avatarView, editorView,
          nameView);
    }
    // Converts the numeric id into its package:type/entry resource name for the log message.
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // The missing-view path logs and then returns null instead of throwing.
    return null;
  }

  @NonNull
  public static ItemUgcDialog3AudioRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Builds the binding detached first, then adds its root to parent only when attachToParent is
    // true.
    ItemUgcDialog3AudioRightBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
