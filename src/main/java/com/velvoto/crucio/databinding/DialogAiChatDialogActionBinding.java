/*
 * Gives typed access to the views of an action dialog layout rooted in a FrameLayout. The layout
 * has cancel and done buttons, a close image, a content area, a loading frame, a reminder view,
 * title and subtitle texts, and retry, confirm and submit views. bind first resolves every
 * required id in a fixed order, stopping at the first absent one with a logged resource name and a
 * null result. Only after the binding is built does it look up two optional text views, which may
 * stay null. getCancelButton aliases cancelView.
 */
package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class DialogAiChatDialogActionBinding implements ViewBinding {
  /** The action's cost line (AiChatActionDialogCollector). Looked up after the required views; null when the layout lacks it. */
  public TextView costText;

  /** The uses left today (AiChatActionDialogCollector). Looked up after the required views; null when the layout lacks it. */
  public TextView dailyLimitText;

  /**
   * Set once in the constructor from the root bind was given; getRoot returns this same object.
   */
  public final FrameLayout rootView;

  public final SkyStateButton cancelView;

  public final AppCompatImageView closeView;

  public final ConstraintLayout contentLayout;

  public final SkyStateButton doneView;

  public final FrameLayout loadingView;

  public final CyveNia preflightReminderView;

  public final TextView subtitleView;

  public final TextView titleView;

  /**
   * The three button fields are typed only as View, so their lookups fail only when the id is
   * absent, never by type.
   */
  @NonNull
  public final View retryButton;

  @NonNull
  public final View confirmButton;

  @NonNull
  public final View submitButton;

  private DialogAiChatDialogActionBinding(FrameLayout rootView,
      SkyStateButton cancelView, AppCompatImageView closeView,
      ConstraintLayout contentLayout, SkyStateButton doneView,
      FrameLayout loadingView, CyveNia preflightReminderView,
      TextView subtitleView, TextView titleView, @NonNull View retryButton, @NonNull View confirmButton, @NonNull View submitButton) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.closeView = closeView;
    this.contentLayout = contentLayout;
    this.doneView = doneView;
    this.loadingView = loadingView;
    this.preflightReminderView = preflightReminderView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.retryButton = retryButton;
    this.confirmButton = confirmButton;
    this.submitButton = submitButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Required ids are searched in this fixed order. Each assigns id first, so a break leaves id
   * naming the absent view. For example, a layout lacking loading_view logs loading_view and never
   * searches preflight_reminder_view or later ids.
   */
  public static DialogAiChatDialogActionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_view;
      // A view of another class under cancel_view throws ClassCastException at this assignment,
      // because the generic result is cast to SkyStateButton.
      SkyStateButton cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.done_view;
      SkyStateButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.preflight_reminder_view;
      CyveNia preflightReminderView = ViewBindings.findChildViewById(rootView, id);
      if (preflightReminderView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // From here on the target type is View, so these three lookups can only fail by absence.
      id = R.id.retry_button;
      View retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      View confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.submit_button;
      View submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after every required child was found, so a root of another
      // class throws ClassCastException here rather than returning null.
      DialogAiChatDialogActionBinding binding = new DialogAiChatDialogActionBinding((FrameLayout) rootView, cancelView, closeView,
          contentLayout, doneView, loadingView, preflightReminderView, subtitleView, titleView, retryButton, confirmButton, submitButton);
      // These two lookups run after construction because the optional fields are not constructor
      // parameters. Their results are stored without a null check, so a missing id leaves the
      // field null while the binding is still returned.
      binding.costText = ViewBindings.findChildViewById(rootView, R.id.cost_text);
      binding.dailyLimitText = ViewBindings.findChildViewById(rootView, R.id.daily_limit_text);
      return binding;
    }
    // getResourceName renders the first missing required id as package:type/entry for the log; the
    // optional ids never reach this path.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read cancelView under the name cancelButton. */
  public SkyStateButton getCancelButton() {
    // Not annotated @NonNull, yet non-null on any instance bind returns, since cancel_view is
    // required.
    return cancelView;
  }
}
