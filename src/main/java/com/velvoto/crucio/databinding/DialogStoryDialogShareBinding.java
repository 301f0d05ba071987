/*
 * Gives typed access to a share dialog layout rooted in a LinearLayout: two frame containers, a
 * spacer, a toolbar, a close image and two children held as plain View. The bind method resolves
 * all seven children by ID, using numeric IDs for the first four and R.id constants for the rest.
 * It fails on the first child that is not found with a NullPointerException naming it, and getRoot
 * returns the LinearLayout.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;

/**
 * Fields are set only through the private constructor called from bind, so all are non-null and
 * unchanging after creation.
 */
public final class DialogStoryDialogShareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View dialogShareSelectionTextView;

  @NonNull
  public final View captureTextView;

  @NonNull
  public final FrameLayout leftContainer;

  @NonNull
  public final FrameLayout rightContainer;

  @NonNull
  public final Space spacer;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatImageView closeButton;

  /**
   * The parameter order differs from the field order, so captureTextView must be passed before
   * dialogShareSelectionTextView, as the call in bind does.
   */
  private DialogStoryDialogShareBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout leftContainer, @NonNull FrameLayout rightContainer,
      @NonNull Space spacer, @NonNull MaterialToolbar toolbar, @NonNull AppCompatImageView closeButton,
      @NonNull View captureTextView,
      @NonNull View dialogShareSelectionTextView) {
    this.rootView = rootView;
    this.dialogShareSelectionTextView = dialogShareSelectionTextView;
    this.captureTextView = captureTextView;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.spacer = spacer;
    this.toolbar = toolbar;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStoryDialogShareBinding bind(@NonNull View rootView) {
    int id;
    // Each check breaks out at the first null, so later children are never searched; for example,
    // if the toolbar lookup fails, close_button, action1 and action2 are skipped, and the message
    // names only the toolbar's ID.
    missingId: {
      id = 2131364923;
      FrameLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = 2131364943;
      FrameLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = 2131365001;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = 2131365309;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // captureTextView comes from action1 and dialogShareSelectionTextView from action2; both are
      // typed as View, so any widget under those IDs is accepted.
      id = R.id.action1;
      View captureTextView = ViewBindings.findChildViewById(rootView, id);
      if (captureTextView == null) {
        break missingId;
      }

      id = R.id.action2;
      View dialogShareSelectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (dialogShareSelectionTextView == null) {
        break missingId;
      }

      // The cast assumes the passed root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new DialogStoryDialogShareBinding((LinearLayout) rootView, leftContainer,
          rightContainer, spacer, toolbar, closeButton,
          captureTextView,
          dialogShareSelectionTextView);
    }
    // Only reached by a break, at which point id holds the failing ID; getResourceName converts it
    // to a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
