/*
 * Gives typed access to a dialog layout's ConstraintLayout root, two styled buttons, an EditText
 * and two TextViews. bind is the only way to build it, and it either returns every view resolved
 * from the inflated root or throws naming the first missing one.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.theme.button.AppStyleButton;

public final class DialogLiveAlipayAccountVerifyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppStyleButton button;

  @NonNull
  public final AppStyleButton button1;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView tvRealName;

  private DialogLiveAlipayAccountVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppStyleButton button, @NonNull AppStyleButton button1, @NonNull EditText editText,
      @NonNull TextView titleView, @NonNull TextView tvRealName) {
    this.rootView = rootView;
    this.button = button;
    this.button1 = button1;
    this.editText = editText;
    this.titleView = titleView;
    this.tvRealName = tvRealName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * button and button1 are both AppStyleButton, and titleView and tvRealName are both TextView, so
   * each pair is told apart only by its id. Reordering them in the constructor call below would
   * still compile, yet it would swap the views.
   */
  @NonNull
  public static DialogLiveAlipayAccountVerifyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a failure can name the missing view.
    int id;
    missingId: {
      id = 2131362262;
      AppStyleButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362609;
      AppStyleButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = 2131362699;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131363962;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131365188;
      TextView tvRealName = ViewBindings.findChildViewById(rootView, id);
      if (tvRealName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogLiveAlipayAccountVerifyBinding((ConstraintLayout) rootView, button, button1,
          editText, titleView, tvRealName);
    }
    // id still holds the lookup that failed, because each step assigns it before searching; its
    // resource name makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
