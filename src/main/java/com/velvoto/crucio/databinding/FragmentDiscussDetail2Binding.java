/*
 * Binds a ConstraintLayout root to an app bar, an empty view, a list, a refresh container and four
 * nested bindings for the header, section, comment send bar and toolbar included layouts. The
 * static bind method walks eight ids in a fixed order. For each include, it finds the include's
 * root view and passes it to that binding's own bind before moving on. The object is built only
 * when every lookup succeeds. On the first miss, the id name is reported and null is returned.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.velvoto.crucio.R;

import com.velvoto.crucio.ui.emptyview.EmptyView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import unnamed.Logger2;

public final class FragmentDiscussDetail2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final IncludeDiscussDetailHeaderBinding headerBinding;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmoothRefreshLayout refreshLayout;

  @NonNull
  public final ItemCommonSectionBinding sectionBinding;

  @NonNull
  public final IncludeAddCommentSendbarBinding sendbarBinding;

  @NonNull
  public final IncludeDiscussDetailToolbarBinding toolbarBinding;

  private FragmentDiscussDetail2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull EmptyView emptyView, @NonNull IncludeDiscussDetailHeaderBinding headerBinding,
      @NonNull RecyclerView recyclerView, @NonNull SmoothRefreshLayout refreshLayout,
      @NonNull ItemCommonSectionBinding sectionBinding,
      @NonNull IncludeAddCommentSendbarBinding sendbarBinding,
      @NonNull IncludeDiscussDetailToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.emptyView = emptyView;
    this.headerBinding = headerBinding;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.sectionBinding = sectionBinding;
    this.sendbarBinding = sendbarBinding;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static FragmentDiscussDetail2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is appbar_layout, coordinator_layout, empty_view, header_layout, recycler_view,
      // refresh_layout, section_view, sendbar, toolbar_layout. Because id is set just before each
      // search, a break reports exactly the first one absent from the hierarchy.
      id = R.id.appbar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      // header_layout is fetched as a generic View because it roots an included layout.
      // IncludeDiscussDetailHeaderBinding then resolves that layout's own children.
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      IncludeDiscussDetailHeaderBinding headerBinding = IncludeDiscussDetailHeaderBinding.bind(headerLayout);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmoothRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.section_view;
      // Each nested bind runs as soon as its root is found. For example, when toolbar_layout is
      // missing, the header, section and send bar bindings have all been created and are then
      // discarded when null is returned.
      View sectionView = ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
        break missingId;
      }
      ItemCommonSectionBinding sectionBinding = ItemCommonSectionBinding.bind(sectionView);

      id = R.id.sendbar;
      View sendbar = ViewBindings.findChildViewById(rootView, id);
      if (sendbar == null) {
        break missingId;
      }
      IncludeAddCommentSendbarBinding sendbarBinding = IncludeAddCommentSendbarBinding.bind(sendbar);

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      IncludeDiscussDetailToolbarBinding toolbarBinding = IncludeDiscussDetailToolbarBinding.bind(toolbarLayout);

      // The root must be a ConstraintLayout for this cast.
      return new FragmentDiscussDetail2Binding((ConstraintLayout) rootView, appBarLayout,
          coordinatorLayout, emptyView, headerBinding, recyclerView, refreshLayout, sectionBinding,
          sendbarBinding, toolbarBinding);
    }
    // The resource name of the failing id is sent to Logger2.fail. If that returns, bind returns
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
