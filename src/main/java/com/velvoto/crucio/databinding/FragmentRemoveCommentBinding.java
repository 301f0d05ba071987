/*
 * Holds typed references to the views of a layout whose root is a LinearLayout: a title, a comment
 * input, a list, a count label, a scroll view, a toolbar and a confirm button. The static bind
 * method looks each child up by resource ID in a fixed order and builds the holder only when all
 * seven are found. If any is absent, it throws and names the first missing ID. The extra getters
 * hand back the same fields under other names, so getInput and getEditText share one view, as do
 * getTitle and getReasonTitleView.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

public final class FragmentRemoveCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppStyleButton confirmButton;

  /**
   * Private, so bind is the only way to get an instance, and every field it sets has already been
   * checked as non-null.
   */
  private FragmentRemoveCommentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleText, @NonNull EditText commentInput,
      @NonNull RecyclerView recyclerView, @NonNull TextView countText,
      @NonNull NestedScrollView scrollView, @NonNull MaterialToolbar toolbar, @NonNull AppStyleButton confirmButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.commentInput = commentInput;
    this.recyclerView = recyclerView;
    this.countText = countText;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoveCommentBinding bind(@NonNull View rootView) {
    // After a failed lookup, id still holds the ID that was just tried, so the error below names
    // exactly the view that was not found.
    int id;
    // Any null lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the throw.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.comment_input;
      EditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      AppStyleButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type fails with a
      // ClassCastException here, after all seven lookups have succeeded.
      return new FragmentRemoveCommentBinding((LinearLayout) rootView, titleText, commentInput,
          recyclerView, countText, scrollView, toolbar, confirmButton);
    }
    // getResourceName turns the numeric ID into its full resource name, giving a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller either gets a binding with all views
    // present or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read commentInput under the name input. */
  @NonNull
  public EditText getInput() {
    return commentInput;
  }

  /** Callers read commentInput under the name editText. */
  @NonNull
  public EditText getEditText() {
    // Returns the same EditText instance as getInput.
    return commentInput;
  }

  /** Callers read confirmButton under the name commit. */
  @NonNull
  public AppStyleButton getCommit() {
    return confirmButton;
  }

  /** Callers read recyclerView under the name list. */
  @NonNull
  public RecyclerView getList() {
    return recyclerView;
  }

  /** Callers read titleText under the name title. */
  @NonNull
  public TextView getTitle() {
    return titleText;
  }

  /** Callers read titleText under the name reasonTitleView. */
  @NonNull
  public TextView getReasonTitleView() {
    // Returns the same TextView instance as getTitle.
    return titleText;
  }
}
