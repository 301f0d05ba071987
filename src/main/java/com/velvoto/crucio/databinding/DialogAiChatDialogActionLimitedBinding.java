/*
 * Gives typed access to the views of a dialog layout rooted in a FrameLayout. It holds three
 * payment buttons, a close image, title and message texts, and an action view. bind resolves every
 * id in a fixed order, returns null after logging the first missing one, and otherwise casts the
 * root and stores the views in final fields. The getters below offer second names for five of
 * those fields, each returning the same object.
 */
package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class DialogAiChatDialogActionLimitedBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final SkyStateButton aiCardPaymentView;

  public final AppCompatImageView closeView;

  public final TextView messageView;

  public final TextView titleView;

  public final SkyStateButton vipPaymentView;

  public final SkyStateButton xygPaymentView;

  /**
   * Typed only as View, so this lookup fails only when action_button is absent.
   */
  @NonNull
  public final View actionButton;

  private DialogAiChatDialogActionLimitedBinding(FrameLayout rootView,
      SkyStateButton aiCardPaymentView, AppCompatImageView closeView,
      TextView messageView, TextView titleView,
      SkyStateButton vipPaymentView, SkyStateButton xygPaymentView, @NonNull View actionButton) {
    this.rootView = rootView;
    this.aiCardPaymentView = aiCardPaymentView;
    this.closeView = closeView;
    this.messageView = messageView;
    this.titleView = titleView;
    this.vipPaymentView = vipPaymentView;
    this.xygPaymentView = xygPaymentView;
    this.actionButton = actionButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * id is assigned before each search, so after a break it names the view that was absent. For
   * example, if vip_payment_view is missing, the log names it and xyg_payment_view and
   * action_button are never searched.
   */
  public static DialogAiChatDialogActionLimitedBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ai_card_payment_view;
      // The generic result is cast to SkyStateButton, so a view of another class under
      // ai_card_payment_view throws ClassCastException here.
      SkyStateButton aiCardPaymentView = ViewBindings.findChildViewById(rootView, id);
      if (aiCardPaymentView == null) {
        break missingId;
      }

      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.message_view;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.vip_payment_view;
      SkyStateButton vipPaymentView = ViewBindings.findChildViewById(rootView, id);
      if (vipPaymentView == null) {
        break missingId;
      }

      id = R.id.xyg_payment_view;
      SkyStateButton xygPaymentView = ViewBindings.findChildViewById(rootView, id);
      if (xygPaymentView == null) {
        break missingId;
      }

      id = R.id.action_button;
      View actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The three SkyStateButton arguments are adjacent and share a type, so their order must
      // follow the constructor exactly. The FrameLayout cast runs only after every child was
      // found.
      return new DialogAiChatDialogActionLimitedBinding((FrameLayout) rootView, aiCardPaymentView,
          closeView, messageView, titleView, vipPaymentView, xygPaymentView, actionButton);
    }
    // getResourceName gives the missing id's package:type/entry name for the log, and the caller
    // gets null.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read vipPaymentView under the name svipSubmitView. */
  public SkyStateButton getSvipSubmitView() {
    // The payment getters return the fields resolved from vip_payment_view, ai_card_payment_view
    // and xyg_payment_view. They carry no @NonNull, yet each is non-null on any binding bind
    // returns.
    return vipPaymentView;
  }

  /** Callers read aiCardPaymentView under the name aiChatCardSubmitView. */
  public SkyStateButton getAiChatCardSubmitView() {
    return aiCardPaymentView;
  }

  /** Callers read xygPaymentView under the name xygSubmitView. */
  public SkyStateButton getXygSubmitView() {
    return xygPaymentView;
  }

  /** Callers read titleView under the name limitHintView. */
  public TextView getLimitHintView() {
    // Returns the view bind resolved from title_view, the same object as the titleView field.
    return titleView;
  }

  /** Callers read messageView under the name limitDescriptionView. */
  public TextView getLimitDescriptionView() {
    // Returns the view bind resolved from message_view, the same object as the messageView field.
    return messageView;
  }
}
