/*
 * Inflates the multiple-tab story module, a FrameLayout root holding a tab layout, a
 * PriorityRecyclerView and a LoadingView, and binds those three children by id. Lookups run in
 * order loading_view, recycler_view, tab_layout; the first one that returns null stops the rest,
 * is logged by resource name, and makes inflate return null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import com.velvoto.crucio.ui.widget.PriorityRecyclerView;
import com.velvoto.theme.loading.LoadingView;

import li.etc.widget.SmartTabLayout3;

import unnamed.Logger2;

public final class ItemIndex2ModuleStoryMultipleTabBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final PriorityRecyclerView recyclerView;

  @NonNull
  public final SmartTabLayout3 tabLayout;

  private ItemIndex2ModuleStoryMultipleTabBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingView loadingView, @NonNull PriorityRecyclerView recyclerView,
      @NonNull SmartTabLayout3 tabLayout) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemIndex2ModuleStoryMultipleTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false: parent supplies layout params only, and attaching the root is left to
    // the caller.
    View root = inflater.inflate(R.layout.item_index2_module_story_multiple_tab, parent, false);
    int id;
    // id tracks the lookup in progress, so after a break it names the view that was not found.
    missingId: {
      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(root, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      PriorityRecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SmartTabLayout3 tabLayout = ViewBindings.findChildViewById(root, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Requires a FrameLayout root; another root type makes this cast throw.
      return new ItemIndex2ModuleStoryMultipleTabBinding((FrameLayout) root, loadingView,
          recyclerView, tabLayout);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // Callers receive null instead of a half-filled binding when a required view is absent.
    return null;
  }
}
