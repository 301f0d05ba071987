/*
 * Binds an already-inflated tag page layout whose FrameLayout root holds an EmptyView and a
 * RecyclerView. If either is absent, bind passes a message to Logger2.fail and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import unnamed.Logger2;

public final class FragmentRoleTagPageBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a FrameLayout, so bind's cast fails for a
   * ConstraintLayout root.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentRoleTagPageBinding(@NonNull FrameLayout rootLayout,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  public static FragmentRoleTagPageBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, breaks out with its id.
    int id;
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // Checked second, so the message names recycler_view only when empty_view was found.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast only after both children are found.
      return new FragmentRoleTagPageBinding((FrameLayout) rootView, emptyView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
