/*
 * Binds the story recommend page layout to typed fields for its empty view, list, toolbar and
 * content column. bind looks up the four required ids in a fixed order; at the first missing one
 * it logs that resource name and returns null. Otherwise the private constructor stores the views,
 * and getRoot returns the FrameLayout root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import unnamed.Logger2;

public final class FragmentStory3RecommendPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final LinearLayout contentLayout;

  private FragmentStory3RecommendPageBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull MaterialToolbar toolbar, @NonNull LinearLayout contentLayout) {
    this.root = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  public static FragmentStory3RecommendPageBinding bind(@NonNull View rootView) {
    int id;
    // Example: with empty_view and recycler_view present but no toolbar, id is R.id.toolbar when
    // the block is left, so that name is logged and content_layout is never looked up.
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

      // The cast throws ClassCastException unless the inflated root is a FrameLayout.
      return new FragmentStory3RecommendPageBinding((FrameLayout) rootView, emptyView,
          recyclerView, toolbar, contentLayout);
    }
    // The logged name is the full resource name of the missing id, and the null return leaves the
    // check to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
