/*
 * Holds typed references to the views of a screen rooted in a ConstraintLayout: an avatar, a name
 * and description, an image, an empty-state view, close, cancel and done controls, and a bottom
 * view. bind looks up nine children by id in a fixed order. It builds the binding through the
 * private constructor only when all are found. Otherwise it logs the first missing id's resource
 * name through Logger2 and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class ActivityUgcInvitationCoWritingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  /**
   * Typed as a plain View, so only View behaviour is available without a cast.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final AppStyleButton cancelButton;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final AppStyleButton doneButton;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameView;

  private ActivityUgcInvitationCoWritingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull View bottomView,
      @NonNull AppStyleButton cancelButton, @NonNull AppCompatImageView closeView,
      @NonNull TextView descView, @NonNull AppStyleButton doneButton,
      @NonNull EmptyView emptyView, @NonNull ImageView imageView, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.bottomView = bottomView;
    this.cancelButton = cancelButton;
    this.closeView = closeView;
    this.descView = descView;
    this.doneButton = doneButton;
    this.emptyView = emptyView;
    this.imageView = imageView;
    this.nameView = nameView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Lookups run alphabetically by id name: avatar_view, bottom_view, cancel, close_view,
   * desc_view, done, empty_view, image_view, name_view. The first null ends the block.
   */
  public static ActivityUgcInvitationCoWritingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      // The id is R.id.cancel while the field is cancelButton; the layout's id name must stay
      // cancel for this lookup to succeed.
      id = R.id.cancel;
      AppStyleButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      // Likewise the id is R.id.done for the doneButton field.
      id = R.id.done;
      AppStyleButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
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

      // The root is cast to ConstraintLayout only after all nine children are found; a root of
      // another type throws ClassCastException instead of returning null.
      return new ActivityUgcInvitationCoWritingBinding((ConstraintLayout) rootView, avatarView,
          bottomView, cancelButton, closeView, descView, doneButton, emptyView, imageView, nameView);
    }
    // Reached only through a break, so id holds the lookup that returned null; getResourceName
    // gives its package:type/entry name for the log.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
