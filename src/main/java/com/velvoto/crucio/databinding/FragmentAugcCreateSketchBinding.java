/*
 * Gives typed access to the views of a fragment layout rooted in a ConstraintLayout, with an
 * AppStyleButton, an EmptyView, a VerticalFadingRecyclerView, a toolbar and a LinearLayout
 * container. bind looks up seven required ids in a fixed order. It builds the instance through the
 * private constructor only when all are present. Otherwise it sends the first missing id's
 * resource name to Logger2.fail and, if that call returns, yields null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.crucio.ui.recyclerview.VerticalFadingRecyclerView;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class FragmentAugcCreateSketchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppStyleButton doneView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final VerticalFadingRecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Private, so instances come only from bind; the argument order must match bind's positional
   * call.
   */
  private FragmentAugcCreateSketchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppStyleButton doneView, @NonNull EmptyView emptyView,
      @NonNull VerticalFadingRecyclerView recyclerView, @NonNull TextView subtitleView,
      @NonNull TextView titleView, @NonNull MaterialToolbar toolbar, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.doneView = doneView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * rootView must be this layout's root and a ConstraintLayout, or the cast before construction
   * throws ClassCastException; a view of the wrong class under an id fails at its own assignment.
   */
  public static FragmentAugcCreateSketchBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view
    missingId: {
      id = R.id.done_view;
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      VerticalFadingRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // subtitle_view and title_view must both be present as TextView for bind to succeed.
      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new FragmentAugcCreateSketchBinding((ConstraintLayout) rootView, doneView, emptyView,
          recyclerView, subtitleView, titleView, toolbar, contentLayout);
    }
    // Turns the id of the failed lookup into a package:type/entry name, so a missing title_view
    // shows up as a name ending in id/title_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // Only reached if Logger2.fail returns, so callers must handle null.
    return null;
  }

  /** Callers read toolbar under the name toolbarLayout. */
  @NonNull
  public MaterialToolbar getToolbarLayout() {
    // Same toolbar object as the public field.
    return toolbar;
  }
}
