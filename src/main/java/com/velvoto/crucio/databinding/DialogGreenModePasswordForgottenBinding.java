/*
 * Builds a typed holder for the green mode password-forgotten dialog from an inflated LinearLayout
 * root. bind() checks for done, message and title in that order. It returns null after logging the
 * first id it cannot find. Of the looked-up views, only the done button is kept as a field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class DialogGreenModePasswordForgottenBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final AppStyleButton doneButton;

  private DialogGreenModePasswordForgottenBinding(LinearLayout rootView,
      AppStyleButton doneButton, TextView messageView,
      TextView titleView) {
    this.rootView = rootView;
    this.doneButton = doneButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Callers must null-check the result. Passing a root of any type other than LinearLayout throws
   * ClassCastException at the final cast.
   */
  public static DialogGreenModePasswordForgottenBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.done;
      AppStyleButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new DialogGreenModePasswordForgottenBinding((LinearLayout) rootView, doneButton,
          messageView, titleView);
    }
    // For example, if message is missing, the log reads "Missing required view with ID: " followed
    // by that id's package:type/entry name, and title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
