/*
 * Gives typed access to the multi-line input dialog used by the role editor, with a FrameLayout
 * root. bind looks up five child ids in order: content, count label, edit text, send button and
 * bottom layout. It constructs the binding only when all are found; otherwise it logs the first
 * missing id and returns null. Getters offer the edit text, counter and send button under the
 * names editText, countView and doneView.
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
import com.velvoto.crucio.ui.input.InputSendCircleButton;

import unnamed.Logger2;

public final class DialogRoleEditorMultiInputBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to FrameLayout; contentLayout is a separate child, not
   * this root.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView editTextCountView;

  @NonNull
  public final EditText editTextView;

  /**
   * An InputSendCircleButton here; the single-line binding uses the same send_view id with
   * SkyStateImageView, so each binding fits only its own layout.
   */
  @NonNull
  public final InputSendCircleButton sendView;

  @NonNull
  public final LinearLayout bottomLayout;

  private DialogRoleEditorMultiInputBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull TextView editTextCountView,
      @NonNull EditText editTextView, @NonNull InputSendCircleButton sendView, @NonNull LinearLayout bottomLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.editTextCountView = editTextCountView;
    this.editTextView = editTextView;
    this.sendView = sendView;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null when a required child is missing, so callers must check the result.
   */
  public static DialogRoleEditorMultiInputBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null lookup breaks out with id still set to the missing view; lookups after it are
    // skipped.
    missingId: {
      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.edit_text_count_view;
      TextView editTextCountView = ViewBindings.findChildViewById(rootView, id);
      if (editTextCountView == null) {
        break missingId;
      }

      id = R.id.edit_text_view;
      EditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.send_view;
      // A send_view of another class throws ClassCastException at this assignment rather than
      // returning null.
      InputSendCircleButton sendView = ViewBindings.findChildViewById(rootView, id);
      if (sendView == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Reached only after all five lookups returned views.
      return new DialogRoleEditorMultiInputBinding((FrameLayout) rootView, contentLayout,
          editTextCountView, editTextView, sendView, bottomLayout);
    }
    // Example: if bottom_layout is the only missing view, the message names
    // package:id/bottom_layout.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read editTextView under the name editText. */
  @NonNull
  public EditText getEditText() {
    return editTextView;
  }

  /** Callers read editTextCountView under the name countView. */
  @NonNull
  public TextView getCountView() {
    return editTextCountView;
  }

  /** Callers read sendView, the confirm button, under the name doneView. */
  @NonNull
  public InputSendCircleButton getDoneView() {
    // The same button as the sendView field, so both names act on one view.
    return sendView;
  }
}
