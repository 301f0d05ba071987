/*
 * Wraps the inflated milerex payment success dialog, a LinearLayout root with eleven typed child
 * views. These are three image views, close and done controls, four text views and two card
 * containers. bind() fetches the children in a fixed order and either builds the binding or logs
 * the first missing id and returns null. Three getters at the end expose closeView, nameView and
 * doneView under other names. They return the same objects as the public fields, so both routes
 * reach one view.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class DialogMilerexPaymentSuccessBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final SimpleDraweeView avatarView;

  public final SimpleDraweeView backgroundView;

  public final ImageView closeView;

  public final AppStyleButton doneView;

  public final SimpleDraweeView milerexBadgeView;

  public final AppCompatTextView milerexNumberView;

  public final CardFrameLayout milerexView;

  public final CardFrameLayout loadingView;

  public final TextView messageView;

  public final TextView nameView;

  public final TextView timeView;

  /**
   * Private, so instances come only from bind(). milerexView and loadingView share the
   * CardFrameLayout type, and avatarView, backgroundView and milerexBadgeView share
   * SimpleDraweeView. For these, parameter position alone decides which field gets which view.
   */
  private DialogMilerexPaymentSuccessBinding(LinearLayout rootView,
      SimpleDraweeView avatarView, SimpleDraweeView backgroundView,
      ImageView closeView, AppStyleButton doneView,
      SimpleDraweeView milerexBadgeView, AppCompatTextView milerexNumberView,
      CardFrameLayout milerexView, CardFrameLayout loadingView,
      TextView messageView, TextView nameView, TextView timeView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.backgroundView = backgroundView;
    this.closeView = closeView;
    this.doneView = doneView;
    this.milerexBadgeView = milerexBadgeView;
    this.milerexNumberView = milerexNumberView;
    this.milerexView = milerexView;
    this.loadingView = loadingView;
    this.messageView = messageView;
    this.nameView = nameView;
    this.timeView = timeView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Callers must null-check the result. The root must be a LinearLayout, or the final cast throws
   * ClassCastException. Views are searched in the order below, and only the first missing one is
   * reported.
   */
  public static DialogMilerexPaymentSuccessBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.background_view;
      SimpleDraweeView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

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

      id = R.id.milerex_badge_view;
      SimpleDraweeView milerexBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (milerexBadgeView == null) {
        break missingId;
      }

      id = R.id.milerex_number_view;
      AppCompatTextView milerexNumberView = ViewBindings.findChildViewById(rootView, id);
      if (milerexNumberView == null) {
        break missingId;
      }

      id = R.id.milerex_view;
      CardFrameLayout milerexView = ViewBindings.findChildViewById(rootView, id);
      if (milerexView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      CardFrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.message_view;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.time_view;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      // The order here must match the constructor's parameters. For example, swapping
      // backgroundView and avatarView compiles but leaves each field holding the other image view.
      return new DialogMilerexPaymentSuccessBinding((LinearLayout) rootView, avatarView,
          backgroundView, closeView, doneView, milerexBadgeView, milerexNumberView, milerexView,
          loadingView, messageView, nameView, timeView);
    }
    // For example, if message_view is found but name_view is not, the log names name_view, and
    // time_view is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read closeView under the name closeButton. */
  public ImageView getCloseButton() {
    return closeView;
  }

  /** Callers read nameView under the name memberNameView. */
  public TextView getMemberNameView() {
    return nameView;
  }

  /** Callers read doneView under the name actionButton. */
  @NonNull
  public AppStyleButton getActionButton() {
    // Never null in practice: bind() only reaches the constructor after doneView passes its null
    // check, and the field is final.
    return doneView;
  }
}
