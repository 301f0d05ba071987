/*
 * Binds the name-input dialog of the profile editor. bind resolves six views under the FrameLayout
 * root, in this order: the content layout, the description, the count text, the edit field, the
 * send image and the confirm button. It builds the binding only if all six exist. A null lookup
 * stops the search, logs that id's resource name and makes bind return null. The two getters
 * return stored fields directly, with no further lookup.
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

public final class DialogProfileEditorNameInputBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView editTextCountView;

  @NonNull
  public final EditText editTextView;

  @NonNull
  public final SkyStateImageView sendView;

  @NonNull
  public final AppStyleButton confirmButton;

  private DialogProfileEditorNameInputBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView descView,
      @NonNull TextView editTextCountView, @NonNull EditText editTextView,
      @NonNull SkyStateImageView sendView, @NonNull AppStyleButton confirmButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.descView = descView;
    this.editTextCountView = editTextCountView;
    this.editTextView = editTextView;
    this.sendView = sendView;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileEditorNameInputBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves the block with id still set to the lookup that failed, so only the first
    // missing view is reported.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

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
      EditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.send_view;
      SkyStateImageView sendView = ViewBindings.findChildViewById(rootView, id);
      if (sendView == null) {
        break missingId;
      }

      // This is the last check: confirm_button must be present too, or bind fails even when the
      // other five views were found.
      id = R.id.confirm_button;
      AppStyleButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new DialogProfileEditorNameInputBinding((FrameLayout) rootView, contentLayout, descView,
          editTextCountView, editTextView, sendView, confirmButton);
    }
    Logger2.error("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
    return null;
  }

  /** Callers read contentLayout under the name contentWrapLayout. */
  @NonNull
  public LinearLayout getContentWrapLayout() {
    // Returns the contentLayout field itself, so both names give the same LinearLayout.
    return contentLayout;
  }

  /** Callers read editTextCountView under the name counter. */
  @NonNull
  public TextView getCounter() {
    // Returns the editTextCountView field itself rather than a fresh lookup.
    return editTextCountView;
  }
}
