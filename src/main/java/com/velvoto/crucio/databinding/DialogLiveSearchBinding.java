/*
 * Gives typed access to a dialog layout with a ConstraintLayout root holding two AppStyleButtons,
 * an EditText and a TextView. bind finds the four children by id in order and returns a binding.
 * If one is missing, it throws with the resource name of the first missing child.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.theme.button.AppStyleButton;

public final class DialogLiveSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppStyleButton button;

  @NonNull
  public final AppStyleButton secondButton;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView textView;

  /**
   * Stores the views without checks. Their non-null state depends on bind, its only caller.
   */
  private DialogLiveSearchBinding(@NonNull ConstraintLayout rootView, @NonNull AppStyleButton button,
      @NonNull AppStyleButton secondButton, @NonNull EditText searchInput,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.secondButton = secondButton;
    this.searchInput = searchInput;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362262;
      // button and secondButton share a type but use different ids, so each lookup returns its own
      // view.
      AppStyleButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362609;
      AppStyleButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131362703;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = 2131365188;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogLiveSearchBinding((ConstraintLayout) rootView, button, secondButton,
          searchInput, textView);
    }
    // For example, a missing EditText leaves id at the searchInput id, and that entry's name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
