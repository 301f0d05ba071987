/*
 * Binds a report form rooted at a LinearLayout, made of a toolbar, a scroll view, text and image
 * section titles, a text entry, a RecyclerView and a done button. bind looks up seven children by
 * ID in order and passes them, with the cast root, to the private constructor. The first missing
 * ID is named through Logger2.error, and bind then returns null.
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

import unnamed.Logger2;

public final class FragmentReportBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Found under R.id.done_view even though it is typed as an AppStyleButton, so the layout ID and
   * the field name differ.
   */
  @NonNull
  public final AppStyleButton doneButton;

  /**
   * Found under R.id.edit_text_view.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * imageTitle and textTitle come from report_image_title and report_text_title; the field names
   * drop the report prefix.
   */
  @NonNull
  public final TextView imageTitle;

  @NonNull
  public final TextView textTitle;

  /**
   * The scroll view is a separate child found by R.id.scroll_view; the root stays the
   * LinearLayout.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentReportBinding(@NonNull LinearLayout root, @NonNull AppStyleButton doneButton,
      @NonNull EditText editText, @NonNull RecyclerView recyclerView,
      @NonNull TextView imageTitle, @NonNull TextView textTitle,
      @NonNull NestedScrollView scrollView, @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.doneButton = doneButton;
    this.editText = editText;
    this.recyclerView = recyclerView;
    this.imageTitle = imageTitle;
    this.textTitle = textTitle;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * done_view is checked first and toolbar last, so a layout missing both reports only done_view.
   * Each id assignment comes before its lookup so that the error path can name the failing view.
   */
  public static FragmentReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.done_view;
      AppStyleButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.edit_text_view;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.report_image_title;
      TextView imageTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageTitle == null) {
        break missingId;
      }

      id = R.id.report_text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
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

      // The root view must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentReportBinding((LinearLayout) rootView, doneButton, editText, recyclerView,
          imageTitle, textTitle, scrollView, toolbar);
    }
    // Reached only through a break, with id holding the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
