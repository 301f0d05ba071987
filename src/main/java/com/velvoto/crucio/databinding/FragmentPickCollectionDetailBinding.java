/*
 * Binds a FrameLayout-rooted collection detail screen to typed references for an app bar, a tab
 * strip, a ViewPager, an ExpandableTextView and a SkyStateButton. It also holds three nested
 * bindings built from the included bottom, header and toolbar sub-layouts. bind resolves nine ids
 * in a fixed order and calls each nested binding's bind as soon as that container is found. The
 * instance is built only if every lookup succeeds; otherwise the first missing id's resource name
 * goes to Logger2.i and null is returned. Three getters expose the nested bindings under alternate
 * names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import li.etc.skywidget.text.ExpandableTextView;
import unnamed.Logger2;

public final class FragmentPickCollectionDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  /**
   * Nested binding built from the bottom_layout container; the views inside that include are
   * reached through it.
   */
  @NonNull
  public final IncludePickCollectionBottomBinding bottomLayout;

  @NonNull
  public final IncludePickCollectionHeaderBinding headerLayout;

  @NonNull
  public final SkyStateButton pickUserSelfView;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final IncludePickCollectionToolbarBinding toolbarLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ExpandableTextView contentView;

  // coordinatorLayout is only required to be present; it is not kept as a field.
  private FragmentPickCollectionDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull IncludePickCollectionBottomBinding bottomLayout,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull IncludePickCollectionHeaderBinding headerLayout,
      @NonNull SkyStateButton pickUserSelfView, @NonNull SmartTabLayout tabLayout,
      @NonNull IncludePickCollectionToolbarBinding toolbarLayout, @NonNull ViewPager viewPager, @NonNull ExpandableTextView contentView) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.bottomLayout = bottomLayout;
    this.headerLayout = headerLayout;
    this.pickUserSelfView = pickUserSelfView;
    this.tabLayout = tabLayout;
    this.toolbarLayout = toolbarLayout;
    this.viewPager = viewPager;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * rootView must be a FrameLayout whose descendants carry all nine ids, checked in the order
   * written below.
   */
  public static FragmentPickCollectionDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }
      // This nested bind runs before coordinator_layout is searched, so the lookups inside the
      // bottom include have already happened even if a later outer lookup fails.
      IncludePickCollectionBottomBinding binding_bottomLayout = IncludePickCollectionBottomBinding.bind(bottomLayout);

      // A missing coordinator_layout aborts bind here, and the bottom binding already built above
      // is discarded with the other references.
      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      IncludePickCollectionHeaderBinding binding_headerLayout = IncludePickCollectionHeaderBinding.bind(headerLayout);

      id = R.id.pick_user_self_view;
      SkyStateButton pickUserSelfView = ViewBindings.findChildViewById(rootView, id);
      if (pickUserSelfView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      IncludePickCollectionToolbarBinding binding_toolbarLayout = IncludePickCollectionToolbarBinding.bind(toolbarLayout);

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.content_view;
      // The generic lookup casts without checking, so a view at content_view that is not an
      // ExpandableTextView throws ClassCastException on this assignment rather than breaking out.
      ExpandableTextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order, with coordinatorLayout fourth. The three
      // nested bindings have distinct types, so the compiler catches a swap among them.
      return new FragmentPickCollectionDetailBinding((FrameLayout) rootView, appbarLayout,
          binding_bottomLayout, coordinatorLayout, binding_headerLayout, pickUserSelfView,
          tabLayout, binding_toolbarLayout, viewPager, contentView);
    }
    // Reached only by a break; getResourceName turns the failing id, for example R.id.view_pager,
    // into its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read headerLayout under the name headerBinding. */
  @NonNull
  public IncludePickCollectionHeaderBinding getHeaderBinding() {
    // Returns the same nested binding as the public field, not a fresh bind.
    return headerLayout;
  }

  /** Callers read toolbarLayout under the name toolbarBinding. */
  @NonNull
  public IncludePickCollectionToolbarBinding getToolbarBinding() {
    return toolbarLayout;
  }

  /** Callers read bottomLayout under the name bottomBinding. */
  @NonNull
  public IncludePickCollectionBottomBinding getBottomBinding() {
    return bottomLayout;
  }
}
