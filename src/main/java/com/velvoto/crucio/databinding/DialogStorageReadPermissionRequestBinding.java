/*
 * Binds a dialog layout rooted in a FrameLayout to typed references for its content container, two
 * buttons and two text views. The static bind method looks up each child by resource ID in a fixed
 * order, and getRoot returns the root. At the first lookup that comes back null, bind stops and
 * throws with that ID's resource name, so a binding is only created when all five children are
 * found.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.theme.button.AppStyleButton;

/**
 * Instances come only from bind through the private constructor, so every field is non-null and
 * fixed once built.
 */
public final class DialogStorageReadPermissionRequestBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppStyleButton cancelButton;

  @NonNull
  public final AppStyleButton confirmButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  private DialogStorageReadPermissionRequestBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull AppStyleButton cancelButton,
      @NonNull AppStyleButton confirmButton, @NonNull TextView titleText,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStorageReadPermissionRequestBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the error path, with
    // id still holding the ID that was not found.
    missingId: {
      id = 2131361869;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131361876;
      AppStyleButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = 2131362737;
      AppStyleButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = 2131364107;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131365304;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast assumes the given root is a FrameLayout; any other view type throws
      // ClassCastException here.
      return new DialogStorageReadPermissionRequestBinding((FrameLayout) rootView, contentLayout,
          cancelButton, confirmButton, titleText, messageText);
    }
    // This is reached only by a break; getResourceName turns the failing numeric ID into its
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
