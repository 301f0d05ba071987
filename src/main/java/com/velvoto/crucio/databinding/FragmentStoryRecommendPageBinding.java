/*
 * Wraps a layout rooted in a FrameLayout. The static bind factory finds its four required children
 * once and stores them in final fields that callers read directly. bind searches for the children
 * in a fixed order and stops at the first one it cannot find. In that case it logs that view's
 * resource name and returns null instead of a binding, so every caller must check the result.
 * getRoot returns the same FrameLayout that was passed to bind.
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

/**
 * Binding for a layout whose root is a FrameLayout holding a bottom layout, an empty view, a
 * RecyclerView and a toolbar; every field is set once in the constructor and never reassigned.
 */
public final class FragmentStoryRecommendPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentStoryRecommendPageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomLayout, @NonNull EmptyView emptyView,
      @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static FragmentStoryRecommendPageBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labelled block to the logging code below, and id still
    // holds the view that was being searched for. Only a complete set of views reaches the return
    // inside the block.
    missingId: {
      id = R.id.bottom_layout;
      FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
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

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The inflated root must itself be a FrameLayout; any other root type throws
      // ClassCastException here, after all four children were found.
      return new FragmentStoryRecommendPageBinding((FrameLayout) rootView, bottomLayout, emptyView,
          recyclerView, toolbar);
    }
    // Example: bottom_layout is found but empty_view is not. Then id equals R.id.empty_view here,
    // and the logged name ends in id/empty_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
