/*
 * Binds a discussion page layout, whose root is a SmoothRefreshLayout, to typed references for its
 * empty view, its list and a nested section header. The static bind method looks up each child of
 * the root by resource id and wraps the section view in its own ItemCommonSectionBinding. It
 * builds the holder only after every lookup succeeds, and getRoot hands back the refresh layout.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.ui.emptyview.EmptyView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public final class FragmentStoryDetailDiscussPageBinding implements ViewBinding {
  @NonNull
  public final SmoothRefreshLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ItemCommonSectionBinding section;

  private FragmentStoryDetailDiscussPageBinding(@NonNull SmoothRefreshLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull ItemCommonSectionBinding section) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.section = section;
  }

  @Override
  @NonNull
  public SmoothRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryDetailDiscussPageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the id that was not found, so lookups run in the order written and stop at the first
    // missing view.
    missingId: {
      id = 2131362885;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131364672;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364848;
      View section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }
      // The section is an included layout, so its inner views are reached through a second binding
      // built from the found view rather than through this class.
      ItemCommonSectionBinding binding_section = ItemCommonSectionBinding.bind(section);

      // The cast assumes the root passed in is a SmoothRefreshLayout; any other root type fails
      // here with a ClassCastException, even though every child was found.
      return new FragmentStoryDetailDiscussPageBinding((SmoothRefreshLayout) rootView, emptyView,
          recyclerView, binding_section);
    }
    // The id is turned into its resource name so the exception message names the missing view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
