/*
 * Collects the views of a dialog layout with a ConstraintLayout root so callers can reach them as
 * typed fields. bind looks up six child views by ID in a fixed order. If all six are found, it
 * builds an instance around the given root; otherwise it logs the resource name of the first
 * missing ID and returns null. getRoot returns the root, and two getters expose closeView and
 * toolbar under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import unnamed.Logger2;

public final class DialogCowriteManagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FrameLayout footerAreaRefreshLayout;

  @NonNull
  public final FrameLayout footerAreaLayout;

  private DialogCowriteManagerBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView closeView, @NonNull EmptyView emptyView,
      @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar, @NonNull FrameLayout footerAreaRefreshLayout, @NonNull FrameLayout footerAreaLayout) {
    this.rootLayout = rootLayout;
    this.closeView = closeView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.footerAreaRefreshLayout = footerAreaRefreshLayout;
    this.footerAreaLayout = footerAreaLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * The view passed in must be the layout's root ConstraintLayout, or the cast at the end throws
   * ClassCastException. A child whose ID matches but whose class differs from the local variable's
   * type also throws ClassCastException at that assignment, because the generic result of
   * findChildViewById is cast to the inferred type.
   */
  public static DialogCowriteManagerBinding bind(@NonNull View view) {
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. id still holds the
    // ID just tried, so the log names the first view missing in this order; for example, it names
    // toolbar when the close, empty and recycler views exist.
    missingId: {
      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(view, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(view, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.footer_area_refresh_layout;
      FrameLayout footerAreaRefreshLayout = ViewBindings.findChildViewById(view, id);
      if (footerAreaRefreshLayout == null) {
        break missingId;
      }

      id = R.id.footer_area_layout;
      FrameLayout footerAreaLayout = ViewBindings.findChildViewById(view, id);
      if (footerAreaLayout == null) {
        break missingId;
      }

      return new DialogCowriteManagerBinding((ConstraintLayout) view, closeView, emptyView,
          recyclerView, toolbar, footerAreaRefreshLayout, footerAreaLayout);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name for the message.
    String missingId = view.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read closeView under the name closeButton. */
  @NonNull
  public AppCompatImageView getCloseButton() {
    return closeView;
  }

  /** Callers read toolbar under the name toolbarLayout. */
  @NonNull
  public MaterialToolbar getToolbarLayout() {
    return toolbar;
  }
}
