/*
 * Wraps a page whose root is a SmoothRefreshLayout holding an EmptyView and a RecyclerView. bind
 * looks the two children up by id, emptyView first, and throws a NullPointerException naming the
 * first one absent. Otherwise it returns a binding whose getRoot hands back the refresh layout
 * itself.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.ui.emptyview.EmptyView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public final class FragmentNotifyGeneralPageBinding implements ViewBinding {
  @NonNull
  public final SmoothRefreshLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentNotifyGeneralPageBinding(@NonNull SmoothRefreshLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public SmoothRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotifyGeneralPageBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first missing view in id.
    int id;
    missingId: {
      // If the EmptyView is missing, the break happens with id still 2131362717, so the message
      // names that resource and the RecyclerView is never searched.
      id = 2131362717;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131364429;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind gets a root that is not a
      // SmoothRefreshLayout.
      return new FragmentNotifyGeneralPageBinding((SmoothRefreshLayout) rootView, emptyView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
