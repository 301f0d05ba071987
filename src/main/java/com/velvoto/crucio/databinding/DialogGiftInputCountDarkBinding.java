/*
 * Wraps the inflated gift-count input dialog so callers reach its content container, done button
 * and text field through typed fields instead of repeated lookups. bind() is the only way to build
 * an instance. It looks up each child in a fixed order. It then either returns a binding whose
 * fields are all non-null, or logs the first missing id and returns null. The two getters at the
 * end return the same objects as the public fields, under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class DialogGiftInputCountDarkBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final LinearLayout contentLayout;

  public final SkyStateButton doneButton;

  public final EditText editTextView;

  private DialogGiftInputCountDarkBinding(FrameLayout rootView,
      LinearLayout contentLayout, SkyStateButton doneButton,
      EditText editTextView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.doneButton = doneButton;
    this.editTextView = editTextView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Callers must check the result for null. The passed view must be a FrameLayout, or the cast at
   * the end throws ClassCastException.
   */
  public static DialogGiftInputCountDarkBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.done;
      SkyStateButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.edit_text_view;
      EditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      return new DialogGiftInputCountDarkBinding((FrameLayout) rootView, contentLayout, doneButton,
          editTextView);
    }
    // id still holds the id that failed, because each step assigns it before its lookup. For
    // example, if content_layout is found but done is not, id is R.id.done here, and
    // getResourceName turns it into a package:type/entry string for the log.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read doneButton under the name doneView. */
  public SkyStateButton getDoneView() {
    return doneButton;
  }

  /** Callers read editTextView under the name editText. */
  public EditText getEditText() {
    return editTextView;
  }
}
