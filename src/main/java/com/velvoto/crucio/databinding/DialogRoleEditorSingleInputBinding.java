/*
 * Gives typed access to the single-line input dialog used by the role editor, with a FrameLayout
 * root. bind looks up six child ids in order: content, count label, edit text, send icon, done
 * button and bottom layout. It builds the binding only when every one is present; otherwise it
 * logs the first missing id and returns null. editText and countView getters expose two fields
 * under other names.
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

public final class DialogRoleEditorSingleInputBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to FrameLayout.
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
   * A SkyStateImageView here, while the multi-line binding reads the same send_view id as an
   * InputSendCircleButton. Binding the other dialog's layout here throws ClassCastException at
   * that lookup.
   */
  @NonNull
  public final SkyStateImageView sendView;

  /**
   * Unlike the multi-line binding, this one requires a done_view, so a layout without it makes
   * bind return null.
   */
  @NonNull
  public final AppStyleButton doneView;

  @NonNull
  public final LinearLayout bottomLayout;

  private DialogRoleEditorSingleInputBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull TextView editTextCountView,
      @NonNull EditText editTextView, @NonNull SkyStateImageView sendView, @NonNull AppStyleButton doneView, @NonNull LinearLayout bottomLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.editTextCountView = editTextCountView;
    this.editTextView = editTextView;
    this.sendView = sendView;
    this.doneView = doneView;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null on any missing child, so callers must check before use.
   */
  public static DialogRoleEditorSingleInputBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks here with id naming the missing view. Example: a layout lacking
    // done_view stops after send_view is found, and the message names package:id/done_view.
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
      SkyStateImageView sendView = ViewBindings.findChildViewById(rootView, id);
      if (sendView == null) {
        break missingId;
      }

      id = R.id.done_view;
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new DialogRoleEditorSingleInputBinding((FrameLayout) rootView, contentLayout,
          editTextCountView, editTextView, sendView, doneView, bottomLayout);
    }
    // getResourceName turns the numeric id into a package:type/name string so the log shows which
    // view is missing.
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
}
