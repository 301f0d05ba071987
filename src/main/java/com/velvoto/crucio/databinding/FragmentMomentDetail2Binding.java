/*
 * Binds a ConstraintLayout-rooted detail screen made of an AppBarLayout, a CoordinatorLayout, an
 * EmptyView, a RecyclerView, a SmoothRefreshLayout and four included layouts (header, section,
 * sendbar, toolbar), each wrapped in its own binding. bind checks nine ids in order and builds
 * each include's binding right after its view is found. The first missing id is turned into its
 * resource name and passed to Logger2.i, and bind returns null. getTitleBar returns the section
 * binding under another name.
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

public final class FragmentMomentDetail2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final IncludeMomentDetailHeaderBinding headerLayoutBinding;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmoothRefreshLayout refreshLayout;

  @NonNull
  public final ItemCommonSectionBinding sectionViewBinding;

  @NonNull
  public final IncludeAddCommentSendbarBinding sendbarBinding;

  @NonNull
  public final IncludeMomentDetailToolbarBinding toolbarLayoutBinding;

  /**
   * Ten parameters are taken positionally. bind's final call passes them in this order, with the
   * four include bindings in the slots typed for them.
   */
  private FragmentMomentDetail2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull EmptyView emptyView, @NonNull IncludeMomentDetailHeaderBinding headerLayoutBinding,
      @NonNull RecyclerView recyclerView, @NonNull SmoothRefreshLayout refreshLayout,
      @NonNull ItemCommonSectionBinding sectionViewBinding,
      @NonNull IncludeAddCommentSendbarBinding sendbarBinding,
      @NonNull IncludeMomentDetailToolbarBinding toolbarLayoutBinding) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.emptyView = emptyView;
    this.headerLayoutBinding = headerLayoutBinding;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.sectionViewBinding = sectionViewBinding;
    this.sendbarBinding = sendbarBinding;
    this.toolbarLayoutBinding = toolbarLayoutBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMomentDetail2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The leaderboard layout uses the same appbar_layout id for an include root. Here the found
      // view is used directly as an AppBarLayout, so this variable's declared type is what must
      // match the layout.
      id = R.id.appbar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // coordinator_layout is required like every other id here, so a layout without it makes bind
      // return null.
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
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The header include's binding is built from the found subtree before the remaining five
      // lookups run. If a later lookup fails, it is dropped with the rest.
      IncludeMomentDetailHeaderBinding binding_headerLayout = IncludeMomentDetailHeaderBinding.bind(headerLayout);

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

      // section_view is an include root, found as a plain View and then wrapped by
      // ItemCommonSectionBinding.bind.
      id = R.id.section_view;
      View sectionView = ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
        break missingId;
      }
      // The result is stored in sectionViewBinding, which getTitleBar also returns.
      ItemCommonSectionBinding binding_sectionView = ItemCommonSectionBinding.bind(sectionView);

      id = R.id.sendbar;
      View sendbar = ViewBindings.findChildViewById(rootView, id);
      if (sendbar == null) {
        break missingId;
      }
      // The sendbar include follows the same two-step pattern: an existence check on the root
      // view, then a nested bind over that subtree.
      IncludeAddCommentSendbarBinding binding_sendbar = IncludeAddCommentSendbarBinding.bind(sendbar);

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // toolbar_layout is the ninth and last lookup. Once its nested binding is built, every
      // required view has been found.
      IncludeMomentDetailToolbarBinding binding_toolbarLayout = IncludeMomentDetailToolbarBinding.bind(toolbarLayout);

      // The root cast to ConstraintLayout runs only here, after all nine lookups, so a missing
      // child is reported before a wrong root type could throw ClassCastException.
      return new FragmentMomentDetail2Binding((ConstraintLayout) rootView, appBarLayout,
          coordinatorLayout, emptyView, binding_headerLayout, recyclerView, refreshLayout,
          binding_sectionView, binding_sendbar, binding_toolbarLayout);
    }
    // id still holds the failed lookup's id. For example, if sendbar is absent, toolbar_layout is
    // never checked and sendbar's resource name reaches Logger2.i.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read sectionViewBinding under the name titleBar. */
  @NonNull
  public ItemCommonSectionBinding getTitleBar() {
    return sectionViewBinding;
  }
}
