package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.ui.emptyview.EmptyView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * Exposes only the SmoothRefreshLayout root. The empty view and the recycler view go to the
 * constructor but are not stored, and this class has no bind method.
 */
public final class FragmentIndexCategoryPageBinding implements ViewBinding {
  @NonNull
  public final SmoothRefreshLayout rootView;

  private FragmentIndexCategoryPageBinding(@NonNull SmoothRefreshLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
