/*
 * Binds the item_dialog_image_left layout: a RelativeLayout root with an avatar, a comment-count
 * button, an image, a name, a FrameLayout group and content text. inflate inflates unattached,
 * finds the six children in a fixed order, and on the first absent id passes its resource name to
 * Logger2.log and returns null instead of a binding. getCommentButton exposes dialogCommentCount
 * under another name.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateThemeButton;

import unnamed.Logger2;

public final class ItemDialogImageLeftBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final SimpleDraweeView avatarView;

  public final SkyStateThemeButton dialogCommentCount;

  public final SimpleDraweeView imageView;

  public final TextView nameView;

  public final FrameLayout viewGroup;

  public final TextView contentView;

  private ItemDialogImageLeftBinding(RelativeLayout rootView,
      SimpleDraweeView avatarView, SkyStateThemeButton dialogCommentCount,
      SimpleDraweeView imageView, TextView nameView,
      FrameLayout viewGroup, TextView contentView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.dialogCommentCount = dialogCommentCount;
    this.imageView = imageView;
    this.nameView = nameView;
    this.viewGroup = viewGroup;
    this.contentView = contentView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemDialogImageLeftBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false: the parent supplies layout params only, and the caller must add the
    // root itself.
    View rootView = inflater.inflate(R.layout.item_dialog_image_left, parent, false);
    // Holds the id of the current lookup; after a break it is the one that failed, e.g. view_group
    // when the first four were found.
    int id;
    missingId: {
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
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.view_group;
      FrameLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      id = R.id.content_view;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // Reached only after all six children were found; the cast requires the layout root to be a
      // RelativeLayout.
      return new ItemDialogImageLeftBinding((RelativeLayout) rootView, avatarView,
          dialogCommentCount, imageView, nameView, viewGroup, contentView);
    }
    // Shared exit for every break above; the resource name makes the message readable instead of a
    // raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read dialogCommentCount under the name commentButton. */
  public SkyStateThemeButton getCommentButton() {
    // Same instance as the dialogCommentCount field, so state set through either name is seen
    // through both.
    return dialogCommentCount;
  }
}
