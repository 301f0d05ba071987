/*
 * Binds ten children of a ConstraintLayout-rooted dialog. They are name and description EditTexts,
 * each with a TextView under a matching count id, plus an avatar SimpleDraweeView, a
 * SkyStateImageView under mask_view, a close image, a done button, a SkyStateButton under
 * right_tip_view and a title. bind is the only way to build an instance. It checks all ten ids in
 * order and returns null after logging the first missing one, so a non-null binding has every
 * field filled.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

public final class DialogCharacterEditorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final TextView descCountView;

  @NonNull
  public final EditText descView;

  @NonNull
  public final AppStyleButton doneView;

  @NonNull
  public final SkyStateImageView maskView;

  @NonNull
  public final TextView nameCountView;

  @NonNull
  public final EditText nameView;

  @NonNull
  public final SkyStateButton rightTipView;

  @NonNull
  public final TextView titleView;

  /**
   * The ten arguments are positional and repeat types: three are TextView and two are EditText.
   * The call in bind must follow this order exactly; swapping nameView and descView, say, would
   * compile and route name input into the descView field.
   */
  private DialogCharacterEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull AppCompatImageView closeView,
      @NonNull TextView descCountView, @NonNull EditText descView,
      @NonNull AppStyleButton doneView, @NonNull SkyStateImageView maskView,
      @NonNull TextView nameCountView, @NonNull EditText nameView,
      @NonNull SkyStateButton rightTipView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.closeView = closeView;
    this.descCountView = descCountView;
    this.descView = descView;
    this.doneView = doneView;
    this.maskView = maskView;
    this.nameCountView = nameCountView;
    this.nameView = nameView;
    this.rightTipView = rightTipView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static DialogCharacterEditorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run alphabetically by id, avatar_view through title_view, and each sets id first. If
    // desc_view is missing, the log names desc_view and the six lookups after it are never made.
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.desc_count_view;
      TextView descCountView = ViewBindings.findChildViewById(rootView, id);
      if (descCountView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      EditText descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.done_view;
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.mask_view;
      // The result is cast to SkyStateImageView at this assignment, so a different class under
      // mask_view throws ClassCastException here instead of yielding null.
      SkyStateImageView maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.name_count_view;
      TextView nameCountView = ViewBindings.findChildViewById(rootView, id);
      if (nameCountView == null) {
        break missingId;
      }

      id = R.id.name_view;
      EditText nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.right_tip_view;
      SkyStateButton rightTipView = ViewBindings.findChildViewById(rootView, id);
      if (rightTipView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogCharacterEditorBinding((ConstraintLayout) rootView, avatarView, closeView,
          descCountView, descView, doneView, maskView, nameCountView, nameView,
          rightTipView, titleView);
    }
    // Only a break reaches this line, so id here is always one of the ten ids checked above, and
    // getResourceName resolves it to its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
