/*
 * Holds typed references to a CoordinatorLayout-rooted layout with a PasswordEditText, two
 * TextViews and a MaterialToolbar, so callers skip repeated id lookups. The static bind looks up
 * the four children by id in a fixed order and builds the binding only when all of them are found.
 * Otherwise it passes the first missing id's resource name to Logger2.i and returns null. The two
 * getters return the same objects as the editTextView and greenModePasswordForgot fields, under
 * other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.PasswordEditText;

import unnamed.Logger2;

public final class FragmentGreenModePasswordClosedBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final PasswordEditText editTextView;

  @NonNull
  public final TextView greenModePasswordForgot;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView messageTextView;

  private FragmentGreenModePasswordClosedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PasswordEditText editTextView, @NonNull TextView greenModePasswordForgot,
      @NonNull MaterialToolbar toolbar, @NonNull TextView messageTextView) {
    this.rootView = rootView;
    this.editTextView = editTextView;
    this.greenModePasswordForgot = greenModePasswordForgot;
    this.toolbar = toolbar;
    this.messageTextView = messageTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGreenModePasswordClosedBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id of the lookup in progress, so a break leaves it naming the first view not
    // found. For example, if edit_text_view is found but green_mode_password_forgot is not, the
    // later lookups never run and the message names green_mode_password_forgot.
    missingId: {
      id = R.id.edit_text_view;
      PasswordEditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.green_mode_password_forgot;
      TextView greenModePasswordForgot = ViewBindings.findChildViewById(rootView, id);
      if (greenModePasswordForgot == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.message_text_view;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeeded. The cast needs the inflated root to
      // be a CoordinatorLayout and throws ClassCastException for any other root.
      return new FragmentGreenModePasswordClosedBinding((CoordinatorLayout) rootView, editTextView,
          greenModePasswordForgot, toolbar, messageTextView);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read editTextView under the name passwordEditText. */
  @NonNull
  public PasswordEditText getPasswordEditText() {
    return editTextView;
  }

  /** Callers read greenModePasswordForgot under the name forgotPasswordView. */
  @NonNull
  public TextView getForgotPasswordView() {
    return greenModePasswordForgot;
  }
}
