/*
 * Binds an inflated FrameLayout-rooted layout to typed references for an empty view, a
 * RecyclerView, a toolbar and a nested ItemMomentEditorRecommendSessionBinding built from the
 * included section. The constructor is private, so the static bind method is the only way to get
 * an instance. bind finds the four children by id in a fixed order and constructs the binding only
 * if all of them are present. Otherwise it passes the missing id's resource name to Logger2.i and
 * returns null, so callers must check the result.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;

import com.velvoto.crucio.ui.emptyview.EmptyView;

import unnamed.Logger2;

public final class FragmentMomentEditorRecyclerViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds a nested binding built from the section_layout child, not the child View itself, so the
   * section's own typed views are reached through this object.
   */
  @NonNull
  public final ItemMomentEditorRecommendSessionBinding sectionLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentMomentEditorRecyclerViewBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull ItemMomentEditorRecommendSessionBinding sectionLayout,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.sectionLayout = sectionLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static FragmentMomentEditorRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break reports the first missing view. For example, if
    // empty_view is found but recycler_view is not, id still holds R.id.recycler_view below, and
    // the section_layout and toolbar lookups never run.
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
      ItemMomentEditorRecommendSessionBinding binding_sectionLayout = ItemMomentEditorRecommendSessionBinding.bind(sectionLayout);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException even after every
      // lookup has succeeded.
      return new FragmentMomentEditorRecyclerViewBinding((FrameLayout) rootView, emptyView,
          recyclerView, binding_sectionLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read sectionLayout under the name sectionBinding. */
  @NonNull
  public ItemMomentEditorRecommendSessionBinding getSectionBinding() {
    // Returns the same object as the public field, so both names reach one nested binding.
    return sectionLayout;
  }
}
