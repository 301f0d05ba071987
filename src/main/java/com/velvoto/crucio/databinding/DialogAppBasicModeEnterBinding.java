/*
 * Binds the children of a FrameLayout-rooted dialog: cancel and done buttons, a close image and a
 * subtitle, with content_layout and message_view also required to exist. bind looks up the six ids
 * in order and stops at the first missing one, logging its resource name and returning null.
 * Otherwise it passes all six to the private constructor, which exposes four of them as fields.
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

public final class DialogAppBasicModeEnterBinding implements ViewBinding {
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
   * Private, so instances come only from bind. Two pairs of arguments share a type (cancelView and
   * doneView as AppStyleButton, messageView and subtitleView as TextView), so bind must keep this
   * exact order or the wrong view lands in a field.
   */
  private DialogAppBasicModeEnterBinding(@NonNull FrameLayout rootView,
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

  public static DialogAppBasicModeEnterBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id of the lookup in progress. If close_view is missing after cancel_view
    // succeeds, the break exits with id equal to R.id.close_view and the four later lookups are
    // skipped.
    missingId: {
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

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new DialogAppBasicModeEnterBinding((FrameLayout) rootView, cancelView, closeView,
          contentLayout, doneView, messageView, subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
