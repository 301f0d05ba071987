/*
 * Binds a FrameLayout-rooted dialog using the same six ids, in the same order, as the basic-mode
 * enter binding: cancel and done buttons, a close image and a subtitle, plus content_layout and
 * message_view, which must be present. At the first missing id, bind logs its resource name and
 * returns null instead of throwing.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class DialogAppBasicModeExitBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppStyleButton cancelView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final AppStyleButton doneView;

  @NonNull
  public final TextView subtitleView;

  /**
   * cancelView and doneView are both AppStyleButton, and messageView and subtitleView are both
   * TextView. Java checks only types, so swapping either pair in bind's call would compile but
   * bind the wrong view.
   */
  private DialogAppBasicModeExitBinding(@NonNull FrameLayout rootView,
      @NonNull AppStyleButton cancelView, @NonNull AppCompatImageView closeView,
      @NonNull LinearLayout contentLayout, @NonNull AppStyleButton doneView,
      @NonNull TextView messageView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.closeView = closeView;
    this.doneView = doneView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static DialogAppBasicModeExitBinding bind(@NonNull View rootView) {
    int id;
    // A break anywhere inside this block jumps to the lines after it and skips the constructor;
    // reaching the return needs all six lookups to succeed.
    missingId: {
      // id is overwritten just before each lookup, so at the break it holds the first missing one.
      // With cancel_view and close_view present but content_layout absent, the log names
      // content_layout.
      id = R.id.cancel_view;
      AppStyleButton cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.done_view;
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.message_view;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a FrameLayout.
      return new DialogAppBasicModeExitBinding((FrameLayout) rootView, cancelView, closeView,
          contentLayout, doneView, messageView, subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
