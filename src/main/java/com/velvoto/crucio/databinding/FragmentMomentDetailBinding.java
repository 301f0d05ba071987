/*
 * Binds the moment-detail screen's layout so code can reach its views through typed fields instead
 * of repeated lookups. The static bind method searches under a given root view for seven required
 * children in a fixed order: an empty view, a recycler view, a refresh layout, a view stub, and
 * three included sub-layouts that it wraps in their own bindings. If all are found, it casts the
 * root to ConstraintLayout and stores everything in a holder whose fields never change. If any
 * child is missing, it throws a NullPointerException whose message names that view's resource.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.ui.emptyview.EmptyView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public final class FragmentMomentDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmoothRefreshLayout refreshLayout;

  @NonNull
  public final ItemCommonSectionBinding commonSection;

  @NonNull
  public final IncludeAddCommentSendbarBinding sendBar;

  @NonNull
  public final IncludeMomentDetailToolbarBinding toolbar;

  @NonNull
  public final ViewStub viewStub;

  /**
   * Private, so bind is the only way to create an instance, and every field is set once from a
   * view that bind has already checked is not null.
   */
  private FragmentMomentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull SmoothRefreshLayout refreshLayout, @NonNull ItemCommonSectionBinding commonSection,
      @NonNull IncludeAddCommentSendbarBinding sendBar,
      @NonNull IncludeMomentDetailToolbarBinding toolbar, @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.commonSection = commonSection;
    this.sendBar = sendBar;
    this.toolbar = toolbar;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMomentDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the view
    // that could not be found.
    int id;
    // Each step sets id before the lookup and breaks out of this block on null, so reaching the
    // return means all seven views exist.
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

      id = 2131364677;
      SmoothRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = 2131364849;
      // Included layouts are found as plain Views and then passed to their own binding's bind,
      // which can throw on its own missing children before later views here are checked.
      View commonSection = ViewBindings.findChildViewById(rootView, id);
      if (commonSection == null) {
        break missingId;
      }
      ItemCommonSectionBinding binding_commonSection = ItemCommonSectionBinding.bind(commonSection);

      id = 2131364903;
      View sendBar = ViewBindings.findChildViewById(rootView, id);
      if (sendBar == null) {
        break missingId;
      }
      IncludeAddCommentSendbarBinding binding_sendBar = IncludeAddCommentSendbarBinding.bind(sendBar);

      id = 2131365309;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      IncludeMomentDetailToolbarBinding binding_toolbar = IncludeMomentDetailToolbarBinding.bind(toolbar);

      id = 2131365640;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a ConstraintLayout.
      return new FragmentMomentDetailBinding((ConstraintLayout) rootView, emptyView, recyclerView,
          refreshLayout, binding_commonSection, binding_sendBar, binding_toolbar, viewStub);
    }
    // For example, if the recycler view is absent, id was last set to 2131364672, so the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
