/*
 * Binds the decoration store screen's ConstraintLayout root to typed references for its included
 * bottom bar, the self button, the empty view, the tab layout and the toolbar. bind checks six ids
 * in order. The bottom bar is found as a plain View and then handed to
 * IncludeDecorationStoreBottomBarBinding.bind, which yields a nested binding. A missing id ends
 * the search, its resource name is logged, and bind returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.crucio.ui.widget.tablayout.DecorationTabLayout;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class ActivityDecorationStoreBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final IncludeDecorationStoreBottomBarBinding bottomBar;

  public final SkyStateButton selfButton;

  public final EmptyView emptyView;

  public final DecorationTabLayout tabLayout;

  public final MaterialToolbar toolbar;

  private ActivityDecorationStoreBinding(ConstraintLayout rootView,
      IncludeDecorationStoreBottomBarBinding bottomBar,
      SkyStateButton selfButton, EmptyView emptyView,
      FragmentContainerView fragmentContainer, DecorationTabLayout tabLayout,
      MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.selfButton = selfButton;
    this.emptyView = emptyView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActivityDecorationStoreBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.bottom_bar_layout;
      // The bottom bar is looked up as a plain View because it is passed on to the nested
      // binding's bind rather than stored directly.
      View bottomBar = ViewBindings.findChildViewById(view, id);
      if (bottomBar == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups run. It is therefore created even
      // when a later id turns out to be missing and bind returns null.
      IncludeDecorationStoreBottomBarBinding bottomBinding = IncludeDecorationStoreBottomBarBinding.bind(bottomBar);

      id = R.id.decoration_self_view;
      SkyStateButton selfButton = ViewBindings.findChildViewById(view, id);
      if (selfButton == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(view, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      // The fragment container is required like the other views: if it is not found, bind returns
      // null.
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(view, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      DecorationTabLayout tabLayout = ViewBindings.findChildViewById(view, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityDecorationStoreBinding((ConstraintLayout) view, bottomBinding, selfButton,
          emptyView, fragmentContainer, tabLayout, toolbar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, for example package:id/tab_layout when the tab layout was missing.
    String missingId = view.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read bottomBar under the name bottomBarLayout. */
  public IncludeDecorationStoreBottomBarBinding getBottomBarLayout() {
    return bottomBar;
  }
}
