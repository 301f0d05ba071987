/*
 * Binds a layout rooted in a LinearLayout that holds a toolbar area, a list, an empty view and a
 * bottom area with a done button. bind checks nine descendants in a fixed order. If one is
 * missing, it logs the first missing view's resource name and returns null. Otherwise it passes
 * the views to the private constructor, which copies them into the final fields that callers read
 * directly.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.CyveNia;

import unnamed.Logger2;

public final class FragmentSugcTrailReadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final AppStyleButton doneButton;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CyveNia titleView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * The parameter order must match the argument order at the return in bind. contentLayout and
   * bottomLayout come after toolbarLayout, in the same order bind searches for them.
   */
  private FragmentSugcTrailReadingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView closeView, @NonNull AppStyleButton doneButton,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull TextView subtitleView, @NonNull CyveNia titleView,
      @NonNull ConstraintLayout toolbarLayout, @NonNull LinearLayout contentLayout, @NonNull LinearLayout bottomLayout) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.doneButton = doneButton;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static FragmentSugcTrailReadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so a break reports exactly the view that
      // failed. For example, with close_view present and done_view absent, the log names
      // done_view.
      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.done_view;
      // doneButton is found under the done_view id and must be an AppStyleButton. A view of
      // another type under that id throws ClassCastException at this assignment instead of
      // breaking out.
      AppStyleButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // title_view is looked up as a CyveNia here, not a TextView as in the other bindings.
      id = R.id.title_view;
      CyveNia titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Every child was found by this point, so only a root that is not a LinearLayout can fail
      // here, with ClassCastException.
      return new FragmentSugcTrailReadingBinding((LinearLayout) rootView, closeView, doneButton,
          emptyView, recyclerView, subtitleView, titleView, toolbarLayout, contentLayout, bottomLayout);
    }
    // getResourceName converts the failing int id into a readable name for the log; the caller
    // receives null.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
