/*
 * Binds the signature-input dialog of the profile editor. bind requires six children under the
 * FrameLayout root: the content layout, the description, the count text, the edit field, the send
 * image and the done button. It looks them up in that order. It builds the binding only when all
 * six are found; otherwise it logs the first missing id by resource name and returns null. Four
 * getters return stored fields under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import com.velvoto.theme.button.AppStyleButton;
import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

public final class DialogProfileEditorSignatureInputBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView editTextCountView;

  @NonNull
  public final EditText editTextView;

  @NonNull
  public final SkyStateImageView sendView;

  @NonNull
  public final AppStyleButton doneView;

  private DialogProfileEditorSignatureInputBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView descView,
      @NonNull TextView editTextCountView, @NonNull EditText sendEditText,
      @NonNull SkyStateImageView sendView, @NonNull AppStyleButton doneView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.editTextCountView = editTextCountView;
    // The edit field arrives under the parameter name sendEditText but is stored as editTextView,
    // which is the field getEditText returns.
    this.editTextView = sendEditText;
    this.sendView = sendView;
    this.doneView = doneView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileEditorSignatureInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // desc_view must exist, or bind logs its name and returns null.
      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.edit_text_count_view;
      TextView editTextCountView = ViewBindings.findChildViewById(rootView, id);
      if (editTextCountView == null) {
        break missingId;
      }

      id = R.id.edit_text_view;
      // The result is assigned to an EditText, so a view under edit_text_view of another type
      // throws ClassCastException here rather than making bind return null.
      EditText sendEditText = ViewBindings.findChildViewById(rootView, id);
      if (sendEditText == null) {
        break missingId;
      }

      id = R.id.send_view;
      SkyStateImageView sendView = ViewBindings.findChildViewById(rootView, id);
      if (sendView == null) {
        break missingId;
      }

      id = R.id.done_view;
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast, or it throws ClassCastException.
      return new DialogProfileEditorSignatureInputBinding((FrameLayout) rootView, contentLayout,
          descView, editTextCountView, sendEditText, sendView, doneView);
    }
    Logger2.error("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
    return null;
  }

  /** Callers read editTextView under the name editText. */
  @NonNull
  public EditText getEditText() {
    return editTextView;
  }

  /** Callers read editTextCountView under the name textCountView. */
  @NonNull
  public TextView getTextCountView() {
    return editTextCountView;
  }

  /** Callers read contentLayout under the name contentWrapLayout. */
  @NonNull
  public LinearLayout getContentWrapLayout() {
    return contentLayout;
  }

  /** Callers read doneView under the name saveButton. */
  @NonNull
  public AppStyleButton getSaveButton() {
    // Returns the doneView field itself, so saveButton and doneView name the same button.
    return doneView;
  }
}
