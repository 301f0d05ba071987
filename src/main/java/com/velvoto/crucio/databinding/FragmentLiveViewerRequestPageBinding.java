/*
 * Wraps an inflated layout with a ConstraintLayout root and gives typed access to its icon, title,
 * empty view, list and footer text. bind resolves the five children in a fixed order and either
 * returns the filled binding or throws naming the first id absent from the tree. getRoot hands
 * back the same root that was passed to bind.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

public final class FragmentLiveViewerRequestPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView titleText;

  /**
   * Both emptyView and recyclerView are required, so bind throws on a layout variant that drops
   * either one.
   */
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView footerText;

  private FragmentLiveViewerRequestPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull TextView titleText,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.icon = icon;
    this.titleText = titleText;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveViewerRequestPageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Cast to ConstraintLayout; the root given to bind must be that type, or the call fails with
      // ClassCastException after all lookups have succeeded.
      return new FragmentLiveViewerRequestPageBinding((ConstraintLayout) rootView, icon, titleText,
          emptyView, recyclerView, footerText);
    }
    // With icon and titleText found but emptyView missing, id equals R.id.emptyView here, and its
    // resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
