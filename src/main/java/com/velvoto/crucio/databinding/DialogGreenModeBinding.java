/*
 * Builds a typed holder for the green mode dialog from an already inflated view tree. bind()
 * requires done, green_mode_open_view and title to be found under the root, checked in that order.
 * It stops at the first one that is missing. The binding keeps the LinearLayout root, the done
 * button and the green_mode_open_view as fields.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.CyveNia;

import unnamed.Logger2;

public final class DialogGreenModeBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final AppStyleButton doneButton;

  public final CyveNia greenModeOpenView;

  private DialogGreenModeBinding(LinearLayout rootView, AppStyleButton doneButton,
      CyveNia greenModeOpenView, TextView titleView) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.greenModeOpenView = greenModeOpenView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null instead of throwing when a view is missing, so callers must null-check. A root
   * that is not a LinearLayout throws ClassCastException at the final cast.
   */
  public static DialogGreenModeBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.done;
      AppStyleButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.green_mode_open_view;
      CyveNia greenModeOpenView = ViewBindings.findChildViewById(rootView, id);
      if (greenModeOpenView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new DialogGreenModeBinding((LinearLayout) rootView, doneButton, greenModeOpenView,
          titleView);
    }
    // If done is present but green_mode_open_view is not, the log names green_mode_open_view, and
    // title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
