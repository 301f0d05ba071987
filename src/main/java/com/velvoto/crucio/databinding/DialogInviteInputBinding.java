/*
 * Builds a typed holder for the invite input dialog, giving direct access to its close image, done
 * button and text field under a FrameLayout root. bind() checks close_view, done_view and
 * edit_text_view in that order. It returns null after logging the first id it cannot find, so no
 * binding exists with a null field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class DialogInviteInputBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final AppCompatImageView closeView;

  public final AppStyleButton doneView;

  public final EditText editTextView;

  private DialogInviteInputBinding(FrameLayout rootView,
      AppCompatImageView closeView, AppStyleButton doneView,
      EditText editTextView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.doneView = doneView;
    this.editTextView = editTextView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Callers must null-check the result. A non-FrameLayout root throws ClassCastException when the
   * binding is built.
   */
  public static DialogInviteInputBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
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

      return new DialogInviteInputBinding((FrameLayout) rootView, closeView, doneView,
          editTextView);
    }
    // With both done_view and edit_text_view missing, only done_view is logged, because the chain
    // stops at its check.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
