/*
 * Binds the views of the item_ugc_dialog3_audio_left layout to typed, final fields. The
 * two-argument inflate inflates the layout detached, looks up each required child by id in a fixed
 * order and, once every lookup has found a view, passes them all to the private constructor. The
 * three-argument inflate calls it and only adds optional attachment to the parent. The constructor
 * is private, so a binding is only ever built after all lookups succeed and never has a field left
 * unset.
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

public final class ItemUgcDialog3AudioLeftBinding implements ViewBinding {
  /**
   * Top view of the inflated layout and the value getRoot returns; inflate casts the layout's top
   * element to RelativeLayout to fill it.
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

  private ItemUgcDialog3AudioLeftBinding(@NonNull RelativeLayout root,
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
  public static ItemUgcDialog3AudioLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view to it, so the tree stays detached until attached later.
    View root = inflater.inflate(R.layout.item_ugc_dialog3_audio_left, parent, false);
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the return below. Lookups run
    // in this order, so if both author_layout and name_view were missing only author_layout would
    // be reported.
    missingId: {
      id = R.id.ai_label_view;
      // findChildViewById searches the children of root rather than root itself and gives null
      // when no view carries the id.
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

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // layout's top element is not a RelativeLayout.
      return new ItemUgcDialog3AudioLeftBinding((RelativeLayout) root, aiLabelView,
          audioPlayButton, authorAvatarView, authorLayout, authorNameView, avatarView, editorView,
          nameView);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the log message
    // reads as a resource name.
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // A missing view ends in a log line and a null result rather than an exception.
    return null;
  }

  @NonNull
  public static ItemUgcDialog3AudioLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation and lookups stay detached; the root is added to parent only when attachToParent is
    // true, and with false the result matches the two-argument form.
    ItemUgcDialog3AudioLeftBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
