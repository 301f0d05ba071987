/*
 * Binds the captcha dialog's layout to typed view fields. bind looks up each required child by id
 * in a fixed order. When all are found, it wraps them together with the root ConstraintLayout in a
 * binding whose fields are final. If any lookup fails, bind logs the resource name of the first
 * missing id and returns null instead of a binding. Two getters return the input field and the
 * done button under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class DialogLandingImageCaptchaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final AppStyleButton doneView;

  @NonNull
  public final EditText editTextView;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final ImageView imageView;

  private DialogLandingImageCaptchaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeView, @NonNull AppStyleButton doneView,
      @NonNull EditText editTextView, @NonNull FrameLayout imageLayout,
      @NonNull ImageView imageView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.doneView = doneView;
    this.editTextView = editTextView;
    this.imageLayout = imageLayout;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLandingImageCaptchaBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was missing.
    int id;
    // Each break leaves this labeled block at the first null lookup. Later views are not searched,
    // so a layout missing several views reports only one id.
    missingId: {
      id = R.id.close_view;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.done_view;
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.edit_text_view;
      EditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.image_layout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException even when every child was found.
      return new DialogLandingImageCaptchaBinding((ConstraintLayout) rootView, closeView,
          doneView, editTextView, imageLayout, imageView, titleView);
    }
    // Example: if image_view is absent, id equals R.id.image_view here, and getResourceName turns
    // it into its package:type/entry name for the log.
    Logger2.error("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
    return null;
  }

  /** Callers read editTextView under the name captchaEditText. */
  @NonNull
  public EditText getCaptchaEditText() {
    // Returns the field itself, so this getter and editTextView refer to the same view.
    return editTextView;
  }

  /** Callers read doneView under the name confirmButton. */
  @NonNull
  public AppStyleButton getConfirmButton() {
    return doneView;
  }
}
