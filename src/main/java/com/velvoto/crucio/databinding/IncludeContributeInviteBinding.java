/*
 * Binds an invite block whose root is a FrameLayout to its edit_text_view input field and its
 * title_view label. bind returns a binding with both views set, or, if either is absent, logs the
 * missing id and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeContributeInviteBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EditText editTextView;

  @NonNull
  public final TextView titleView;

  private IncludeContributeInviteBinding(@NonNull FrameLayout rootView,
      @NonNull EditText editTextView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.editTextView = editTextView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The edit field is searched first, so when both children are missing only edit_text_view
   * appears in the log. The root is cast to FrameLayout only after both children are found.
   */
  public static IncludeContributeInviteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_text_view;
      EditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new IncludeContributeInviteBinding((FrameLayout) rootView, editTextView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
