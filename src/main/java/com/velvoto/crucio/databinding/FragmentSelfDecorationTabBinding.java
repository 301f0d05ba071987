/*
 * Binds the self decoration tab screen. Its ConstraintLayout root holds an included bottom bar, an
 * empty view, a fragment container, a DecorationTabLayout and a MaterialToolbar. bind finds the
 * bottom bar first and wraps it in its own nested binding, then looks up the rest in order. The
 * first missing view is logged by resource name and makes bind return null. getRootLayout returns
 * the same root that getRoot returns.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.crucio.ui.widget.tablayout.DecorationTabLayout;

import unnamed.Logger2;

public final class FragmentSelfDecorationTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding, not a view, so the bottom bar's children are reached through it.
   */
  @NonNull
  public final IncludeSelfDecorationBottomBarBinding bottomBar;

  @NonNull
  public final EmptyView emptyView;

  /**
   * The container is a FrameLayout found by fragment_container.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final DecorationTabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentSelfDecorationTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeSelfDecorationBottomBarBinding bottomBar, @NonNull EmptyView emptyView,
      @NonNull FrameLayout fragmentContainer, @NonNull DecorationTabLayout tabLayout,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.emptyView = emptyView;
    this.fragmentContainer = fragmentContainer;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Because the bottom bar is checked and bound first, a missing bottom_bar is reported before any
   * other missing view.
   */
  public static FragmentSelfDecorationTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so its work is done even if a later
      // view turns out to be missing and bind returns null.
      IncludeSelfDecorationBottomBarBinding binding_bottomBar = IncludeSelfDecorationBottomBarBinding.bind(bottomBar);

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      DecorationTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new FragmentSelfDecorationTabBinding((ConstraintLayout) rootView, binding_bottomBar,
          emptyView, fragmentContainer, tabLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read rootView under the name rootLayout. */
  @NonNull
  public ConstraintLayout getRootLayout() {
    // Returns the same object as getRoot, typed as ConstraintLayout instead of View.
    return rootView;
  }
}
