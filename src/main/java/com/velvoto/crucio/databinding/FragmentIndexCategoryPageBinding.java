package com.velvoto.crucio.databinding;

import androidx.viewbinding.ViewBindings;
import com.velvoto.crucio.R;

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

  /** Takes exactly the views this binding keeps, in field order; bind uses it. */
  private FragmentIndexCategoryPageBinding(@NonNull SmoothRefreshLayout rootView) {
    this.rootView = rootView;
  }

  /** The layout keeps no child views, so only its root is bound. */
  @NonNull
  public static FragmentIndexCategoryPageBinding bind(@NonNull View rootView) {
    return new FragmentIndexCategoryPageBinding((SmoothRefreshLayout) rootView);
  }
}
