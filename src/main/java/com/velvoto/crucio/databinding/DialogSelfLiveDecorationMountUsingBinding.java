/*
 * Holds direct references to seven child views of a dialog layout whose root is a
 * ConstraintLayout, so callers read fields instead of searching the tree. The constructor is
 * private, so a binding can only come from the static bind method. bind looks up each child by id
 * in a fixed order and stops at the first one not found, throwing with that id's resource name.
 * Only when all seven children are present does it cast the root and return the binding.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilor.ad.R;
import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardLinearLayout;

public final class DialogSelfLiveDecorationMountUsingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This AppCompatImageView is bound to the same numeric id that the sound-wave dialog binding
   * stores in its own mountImage field.
   */
  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final SkyStateButton actionButton;

  @NonNull
  public final CardLinearLayout contentLayout;

  @NonNull
  public final TextView descText;

  @NonNull
  public final SimpleDraweeView mountImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters come in bind's lookup order, not field declaration order. Because three TextView
   * parameters sit side by side, swapping them still compiles but binds descText, nameText or
   * titleText to the wrong view.
   */
  private DialogSelfLiveDecorationMountUsingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull CardLinearLayout contentLayout,
      @NonNull TextView descText, @NonNull SkyStateButton actionButton,
      @NonNull SimpleDraweeView mountImage, @NonNull TextView nameText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.descText = descText;
    this.actionButton = actionButton;
    this.mountImage = mountImage;
    this.nameText = nameText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelfLiveDecorationMountUsingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = 2131362335;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      CardLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362517;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = 2131362609;
      SkyStateButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362964;
      SimpleDraweeView mountImage = ViewBindings.findChildViewById(rootView, id);
      if (mountImage == null) {
        break missingId;
      }

      id = 2131365177;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131365188;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a ConstraintLayout. Any other root type fails
      // here with a ClassCastException, even though every child was found.
      return new DialogSelfLiveDecorationMountUsingBinding((ConstraintLayout) rootView,
          imageView, contentLayout, descText, actionButton, mountImage, nameText, titleText);
    }
    // Only a break reaches this point, so id still holds the lookup that returned null. The
    // resource name puts a readable id in the message instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read mountImage under the name avatarView. */
  @NonNull
  public SimpleDraweeView getAvatarView() {
    return mountImage;
  }
}
