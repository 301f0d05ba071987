/*
 * Binds a ConstraintLayout-rooted page with a RecyclerView, a MaterialToolbar, an EmptyView and a
 * SmoothRefreshLayout. bind finds them in that order and throws a NullPointerException naming the
 * first absent view, so it returns only a fully filled binding. Three getters return the toolbar,
 * refresh layout and empty view under other names. They are the same objects as the public fields,
 * so either access path reaches one view.
 */
package com.velvoto.crucio.databinding;

import androidx.viewbinding.ViewBindings;
import com.velvoto.crucio.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public final class FragmentIndexModulePageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final SmoothRefreshLayout refreshLayout;

  /**
   * The parameters arrive as emptyView, recyclerView, refreshLayout, toolbar, which is not the
   * order of the fields or of the lookups. bind's constructor call follows this order.
   */
  private FragmentIndexModulePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull SmoothRefreshLayout refreshLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Finds each kept view by its id in fragment_index_module_page; a missing one throws with that id's name. */
  @NonNull
  public static FragmentIndexModulePageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids mix camelCase (recyclerView, emptyView) and snake_case (refresh_layout). Renaming
      // one in the layout without updating it here makes that lookup return null and bind throw.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      id = R.id.refresh_layout;
      SmoothRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      // Reached only after all four lookups succeed. The cast needs the root to be a
      // ConstraintLayout; any other root throws ClassCastException.
      return new FragmentIndexModulePageBinding((ConstraintLayout) rootView, emptyView, recyclerView, refreshLayout, toolbar);
    }
    // id still holds the failed lookup's id. For example, if emptyView is missing, the
    // refresh_layout lookup never runs and the exception message names emptyView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read toolbar under the name dialogPresenter. */
  @NonNull
  public MaterialToolbar getDialogPresenter() {
    return toolbar;
  }

  /** Callers read refreshLayout under the name extraPresenter. */
  @NonNull
  public SmoothRefreshLayout getExtraPresenter() {
    return refreshLayout;
  }

  /** Callers read emptyView under the name onAdapterReady. */
  @NonNull
  public EmptyView getOnAdapterReady() {
    return emptyView;
  }
}
