/*
 * Holds typed references to a toolbar, a count label, an input field and a save button, built by
 * bind from a FrameLayout root; bind returns null after reporting the first missing id.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class FragmentContributeEditorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView countView;

  @NonNull
  public final EditText editTextView;

  @NonNull
  public final AppStyleButton saveView;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentContributeEditorBinding(@NonNull FrameLayout root, @NonNull TextView countView,
      @NonNull EditText editTextView, @NonNull AppStyleButton saveView,
      @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.countView = countView;
    this.editTextView = editTextView;
    this.saveView = saveView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Looks up the four ids in order. For example, id is R.id.save_view at the break when the count
   * view and edit field exist but the button does not. Callers must check for null.
   */
  public static FragmentContributeEditorBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.count_view;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      // The comment input binding uses the same id name, but findChildViewById resolves it only
      // beneath this rootView, so each layout gets its own view.
      id = R.id.edit_text_view;
      EditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.save_view;
      AppStyleButton saveView = ViewBindings.findChildViewById(rootView, id);
      if (saveView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root throws ClassCastException
      // here.
      return new FragmentContributeEditorBinding((FrameLayout) rootView, countView, editTextView,
          saveView, toolbar);
    }
    Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
