/*
 * Holds typed references for a discussion page whose root is a FrameLayout: an EmptyView, a
 * RecyclerView and a nested section binding. bind looks up the three children in order and passes
 * the section_layout view to ItemCommonSectionBinding.bind before building the instance. If a
 * child is missing, it logs that view's resource name and returns null.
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

public final class FragmentRoleDetailDiscussPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nested binding, so the section's own views are reached through this object rather than as
   * fields here.
   */
  @NonNull
  public final ItemCommonSectionBinding sectionLayout;

  private FragmentRoleDetailDiscussPageBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull ItemCommonSectionBinding sectionLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.sectionLayout = sectionLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The root must be a FrameLayout, or the final cast throws ClassCastException; a missing child
   * returns null, so callers must check the result.
   */
  public static FragmentRoleDetailDiscussPageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is set before each lookup, so after a break it names the missing view; for example,
    // R.id.recycler_view when the list is absent.
    missingId: {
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

      id = R.id.section_layout;
      View sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }
      // Reached only after section_layout was found, so the nested bind is never handed null.
      ItemCommonSectionBinding binding_sectionLayout = ItemCommonSectionBinding.bind(sectionLayout);

      return new FragmentRoleDetailDiscussPageBinding((FrameLayout) rootView, emptyView, recyclerView,
          binding_sectionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read emptyView under the name emptyLayout. */
  @NonNull
  public EmptyView getEmptyLayout() {
    return emptyView;
  }
}
