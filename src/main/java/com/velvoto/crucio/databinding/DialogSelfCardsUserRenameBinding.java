/*
 * Gives typed access to the rename dialog for a user's cards, whose root is a LinearLayout. It
 * holds cancel and done buttons, an edit text, a count label and a loading view. bind looks up
 * five child ids in order and builds the binding only if all exist; otherwise it logs the first
 * missing id and returns null. Two getters return countView and doneButton under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;
import com.velvoto.theme.loading.LoadingView;

import unnamed.Logger2;

public final class DialogSelfCardsUserRenameBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up under the id cancel, as doneButton is under done.
   */
  @NonNull
  public final AppStyleButton cancelButton;

  @NonNull
  public final TextView countView;

  @NonNull
  public final AppStyleButton doneButton;

  @NonNull
  public final EditText editTextView;

  @NonNull
  public final LoadingView loadingView;

  /**
   * Private; bind passes only views it found.
   */
  private DialogSelfCardsUserRenameBinding(@NonNull LinearLayout rootView,
      @NonNull AppStyleButton cancelButton, @NonNull TextView countView,
      @NonNull AppStyleButton doneButton, @NonNull EditText editTextView,
      @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.countView = countView;
    this.doneButton = doneButton;
    this.editTextView = editTextView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null on a missing child rather than throwing, so callers must check.
   */
  public static DialogSelfCardsUserRenameBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any null lookup breaks here with id naming that view, and later ids go unchecked.
    missingId: {
      id = R.id.cancel;
      AppStyleButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.count_view;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.done;
      AppStyleButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.edit_text_view;
      EditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views.
      return new DialogSelfCardsUserRenameBinding((LinearLayout) rootView, cancelButton, countView,
          doneButton, editTextView, loadingView);
    }
    // Example: if only loading_view is missing, the message names package:id/loading_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read countView under the name countText. */
  @NonNull
  public TextView getCountText() {
    // Returns the same object as the public field, not a copy.
    return countView;
  }

  /** Callers read doneButton under the name confirmButton. */
  @NonNull
  public AppStyleButton getConfirmButton() {
    // The same button as the doneButton field, so both names act on one view.
    return doneButton;
  }
}
