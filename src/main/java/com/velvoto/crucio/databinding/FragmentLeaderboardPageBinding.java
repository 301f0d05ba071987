/*
 * Binds a FrameLayout-rooted page that mixes direct views with four included sub-layouts, each
 * wrapped in its own binding. bind walks eight ids in order. For each include it first checks that
 * the view exists, then calls that include's bind on it at once, so nested bindings are built
 * while later lookups are still pending. The first missing id ends the walk: its resource name
 * goes to Logger2.i and bind returns null. The four getters return the nested bindings under the
 * include names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import unnamed.Logger2;

public final class FragmentLeaderboardPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final IncludeLeaderboardAppbarLayoutBinding appbarLayoutBinding;

  @NonNull
  public final IncludeLeaderboardContentLayoutBinding contentLayoutBinding;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final IncludeLeaderboardGroupLayoutBinding groupLayoutBinding;

  @NonNull
  public final IncludeLeaderboardToolbarBinding toolbarBinding;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatImageView moreView;

  /**
   * The ten values are assigned positionally. The four include bindings and six direct views must
   * be passed in exactly this parameter order, which bind's final call follows.
   */
  private FragmentLeaderboardPageBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeLeaderboardAppbarLayoutBinding appbarLayoutBinding,
      @NonNull IncludeLeaderboardContentLayoutBinding contentLayoutBinding,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull EmptyView emptyView,
      @NonNull IncludeLeaderboardGroupLayoutBinding groupLayoutBinding,
      @NonNull IncludeLeaderboardToolbarBinding toolbarBinding, @NonNull TextView errorView, @NonNull NestedScrollView scrollView, @NonNull AppCompatImageView moreView) {
    this.rootView = rootView;
    this.appbarLayoutBinding = appbarLayoutBinding;
    this.contentLayoutBinding = contentLayoutBinding;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyView = emptyView;
    this.groupLayoutBinding = groupLayoutBinding;
    this.toolbarBinding = toolbarBinding;
    this.errorView = errorView;
    this.scrollView = scrollView;
    this.moreView = moreView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaderboardPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first lookup is an include root, so it is found as a plain View, and only the nested
      // bind below gives it a typed binding.
      id = R.id.appbar_layout;
      View appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }
      // This nested binding is built before content_layout is checked. If a later lookup fails, it
      // is discarded along with the rest and bind still returns null.
      IncludeLeaderboardAppbarLayoutBinding binding_appbarLayout = IncludeLeaderboardAppbarLayoutBinding.bind(appbarLayout);

      id = R.id.content_layout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      IncludeLeaderboardContentLayoutBinding binding_contentLayout = IncludeLeaderboardContentLayoutBinding.bind(contentLayout);

      // coordinator_layout names a CoordinatorLayout inside the page, not the root. The root is
      // cast to FrameLayout only at the end.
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

      // group_layout follows the same include pattern: an existence check, then a nested bind on
      // the found subtree.
      id = R.id.group_layout;
      View groupLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupLayout == null) {
        break missingId;
      }
      IncludeLeaderboardGroupLayoutBinding binding_groupLayout = IncludeLeaderboardGroupLayoutBinding.bind(groupLayout);

      id = R.id.toolbar_layout;
      // The toolbar is found as a plain View because it is the root of an include, not a widget
      // used directly (the appbar's own Toolbar carries id toolbar).
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      IncludeLeaderboardToolbarBinding binding_toolbar = IncludeLeaderboardToolbarBinding.bind(toolbar);

      // error_view is bound as a TextView. findChildViewById casts to the declared type, so a view
      // of another class under this id throws ClassCastException instead of breaking out.
      id = R.id.error_view;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // more_view is the last of eight lookups. Passing this check means every view was found and
      // all four nested bindings were built.
      id = R.id.more_view;
      AppCompatImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      // The cast requires the page root to be a FrameLayout. The arguments follow the
      // constructor's parameter order, with the include bindings in the slots typed for them.
      return new FragmentLeaderboardPageBinding((FrameLayout) rootView,
          binding_appbarLayout, binding_contentLayout, coordinatorLayout, emptyView,
          binding_groupLayout, binding_toolbar, errorView, scrollView, moreView);
    }
    // id names the lookup that failed. For example, if scroll_view is absent, more_view is never
    // looked up and scroll_view's resource name is what reaches Logger2.i.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read contentLayoutBinding under the name contentLayout. */
  @NonNull
  public IncludeLeaderboardContentLayoutBinding getContentLayout() {
    return contentLayoutBinding;
  }

  /** Callers read toolbarBinding under the name toolbarLayout. */
  @NonNull
  public IncludeLeaderboardToolbarBinding getToolbarLayout() {
    return toolbarBinding;
  }

  /** Callers read appbarLayoutBinding under the name appbarLayout. */
  @NonNull
  public IncludeLeaderboardAppbarLayoutBinding getAppbarLayout() {
    return appbarLayoutBinding;
  }

  /** Callers read groupLayoutBinding under the name groupLayout. */
  @NonNull
  public IncludeLeaderboardGroupLayoutBinding getGroupLayout() {
    return groupLayoutBinding;
  }
}
