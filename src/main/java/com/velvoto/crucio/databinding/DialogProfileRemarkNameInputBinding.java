/*
 * Gives typed access to the views of the remark-name input dialog, whose root is a
 * CardFrameLayout. bind checks six child ids in order. It constructs the binding only if all are
 * present; otherwise it logs the first missing id by name and returns null. Callers then use the
 * public fields, such as the edit text, its count label, the done button and the loading view,
 * directly.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;
import com.velvoto.theme.loading.LoadingView;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class DialogProfileRemarkNameInputBinding implements ViewBinding {
  /**
   * Holds the view passed to bind after a cast to CardFrameLayout, so bind requires a root of that
   * type.
   */
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final AppStyleButton doneView;

  @NonNull
  public final TextView editTextCountView;

  @NonNull
  public final EditText editTextView;

  @NonNull
  public final LoadingView loadingView;

  /**
   * Private; only bind calls it, after confirming every argument is non-null.
   */
  private DialogProfileRemarkNameInputBinding(@NonNull CardFrameLayout rootView,
      @NonNull AppCompatImageView closeView, @NonNull AppStyleButton doneView,
      @NonNull TextView editTextCountView, @NonNull EditText editTextView,
      @NonNull LoadingView loadingView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.doneView = doneView;
    this.editTextCountView = editTextCountView;
    this.editTextView = editTextView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * A null result means the inflated layout lacks one of the required ids. Callers must check for
   * it.
   */
  public static DialogProfileRemarkNameInputBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A missing view breaks out of this block, leaving id set to that view's id for the error
    // message below.
    missingId: {
      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.done_view;
      // AppStyleButton is enforced by the assignment: a done_view of another class throws
      // ClassCastException instead of returning null.
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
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

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new DialogProfileRemarkNameInputBinding((CardFrameLayout) rootView, closeView,
          doneView, editTextCountView, editTextView, loadingView, titleView);
    }
    // Example: if close_view through loading_view are found but title_view is not, the logged name
    // is of the form package:id/title_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
