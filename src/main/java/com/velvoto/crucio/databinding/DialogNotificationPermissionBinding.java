/*
 * Binds the notification-permission dialog layout. bind finds six required children under the
 * FrameLayout root: three AppStyleButtons, two containers and one plain View. It stores them in
 * final fields. Lookups run in declaration order and stop at the first absent id, whose resource
 * name is logged before null is returned. permissionDeniedView is typed only as View, so a view of
 * any class satisfies that lookup.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class DialogNotificationPermissionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppStyleButton cancelView;

  @NonNull
  public final LinearLayout dialogContainer;

  @NonNull
  public final AppStyleButton doneView;

  @NonNull
  public final FrameLayout popupContainer;

  @NonNull
  public final AppStyleButton settingView;

  @NonNull
  public final View permissionDeniedView;

  private DialogNotificationPermissionBinding(@NonNull FrameLayout rootView,
      @NonNull AppStyleButton cancelView, @NonNull LinearLayout dialogContainer,
      @NonNull AppStyleButton doneView, @NonNull FrameLayout popupContainer,
      @NonNull AppStyleButton settingView, @NonNull View permissionDeniedView) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.dialogContainer = dialogContainer;
    this.doneView = doneView;
    this.popupContainer = popupContainer;
    this.settingView = settingView;
    this.permissionDeniedView = permissionDeniedView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationPermissionBinding bind(@NonNull View rootView) {
    // Set before every lookup so that the log after the block can name whichever id failed.
    int id;
    missingId: {
      id = R.id.cancel_view;
      AppStyleButton cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.dialog_container;
      LinearLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.done_view;
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.popup_container;
      FrameLayout popupContainer = ViewBindings.findChildViewById(rootView, id);
      if (popupContainer == null) {
        break missingId;
      }

      id = R.id.setting_view;
      AppStyleButton settingView = ViewBindings.findChildViewById(rootView, id);
      if (settingView == null) {
        break missingId;
      }

      // Checked last: if only this view is missing, every earlier lookup still runs and the log
      // names permission_denied_view.
      id = R.id.permission_denied_view;
      View permissionDeniedView = ViewBindings.findChildViewById(rootView, id);
      if (permissionDeniedView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout; any other type throws
      // ClassCastException.
      return new DialogNotificationPermissionBinding((FrameLayout) rootView, cancelView,
          dialogContainer, doneView, popupContainer, settingView, permissionDeniedView);
    }
    // Reached only through a break, with id still set to the missing view's id.
    Logger2.error("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
    return null;
  }
}
