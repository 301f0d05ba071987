/*
 * Wraps an inflated privacy-denied layout whose root must be a ConstraintLayout, and gives direct
 * references to its cancel, close and done controls and its subtitle text. The static bind method
 * is the only factory, because the constructor is private. It checks six child ids in a fixed
 * order and builds the binding only when all six are present. Otherwise it logs the resource name
 * of the first missing id and returns null, so callers have to null-check the result before
 * touching any field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class ViewstubAppPrivacyDeniedBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppStyleButton cancelView;

  public final AppCompatImageView closeView;

  public final AppStyleButton doneView;

  public final TextView subtitleView;

  private ViewstubAppPrivacyDeniedBinding(ConstraintLayout rootView,
      AppStyleButton cancelView, AppCompatImageView closeView,
      LinearLayout contentLayout, AppStyleButton doneView,
      TextView messageView, TextView subtitleView) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.closeView = closeView;
    this.doneView = doneView;
    this.subtitleView = subtitleView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Each step stores the id before searching, so when a lookup fails and breaks out of the
   * labelled block, id still names the view that was missing. For example, with cancel_view
   * present but close_view absent, the log names close_view and the remaining four searches never
   * run. content_layout and message_view must also exist for bind to succeed, even though no field
   * holds them. The cast of rootView to ConstraintLayout throws ClassCastException if the root is
   * another type.
   */
  public static ViewstubAppPrivacyDeniedBinding bind(View rootView) {
    int id;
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

      return new ViewstubAppPrivacyDeniedBinding((ConstraintLayout) rootView, cancelView,
          closeView, contentLayout, doneView, messageView, subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
