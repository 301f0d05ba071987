/*
 * Binds a tag detail layout rooted in a FrameLayout. It holds a coordinator content area with an
 * app bar, tabs and a view pager, plus a toolbar, a bottom button, a mask and a new-moment image.
 * bind first resolves the included app bar and wraps it in its own IncludeStoryFeedAppBarBinding,
 * then finds the remaining views in order. If a view is missing, bind logs the first missing one
 * by resource name and returns null. getCancel returns cancelView under another name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;
import unnamed.Logger2;

public final class FragmentTagDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final IncludeStoryFeedAppBarBinding appBar;

  @NonNull
  public final AppCompatImageView cancelView;

  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final ImageView newMomentView;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final CyveNia bottomButton;

  @NonNull
  public final View maskView;

  private FragmentTagDetailBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeStoryFeedAppBarBinding appBar, @NonNull AppCompatImageView cancelView,
      @NonNull CoordinatorLayout contentLayout, @NonNull ImageView newMomentView,
      @NonNull SmartTabLayout tabLayout, @NonNull ViewPager viewPager, @NonNull AppBarLayout appbarLayout, @NonNull MaterialToolbar toolbar, @NonNull CyveNia bottomButton, @NonNull View maskView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cancelView = cancelView;
    this.contentLayout = contentLayout;
    this.newMomentView = newMomentView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.appbarLayout = appbarLayout;
    this.toolbar = toolbar;
    this.bottomButton = bottomButton;
    this.maskView = maskView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static FragmentTagDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // appbar_layout is looked up here for the included app bar, and again further down as an
      // AppBarLayout. Both lookups return the first descendant with that id.
      id = R.id.appbar_layout;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested binding is built from the found view right away, so the appBar field holds a
      // binding object, not a raw View.
      IncludeStoryFeedAppBarBinding binding_appBar = IncludeStoryFeedAppBarBinding.bind(appBar);

      // The cancel image is registered under the id cancel, not cancel_view. getCancel below
      // returns the same object.
      id = R.id.cancel;
      AppCompatImageView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      CoordinatorLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.new_moment_view;
      ImageView newMomentView = ViewBindings.findChildViewById(rootView, id);
      if (newMomentView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A view under appbar_layout must be an AppBarLayout for this assignment to succeed; another
      // type throws ClassCastException instead of breaking out.
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.bottom_button;
      CyveNia bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, with the appBar binding second.
      // The FrameLayout cast throws ClassCastException if the layout root is of another type.
      return new FragmentTagDetailBinding((FrameLayout) rootView, binding_appBar, cancelView,
          contentLayout, newMomentView, tabLayout, viewPager, appbarLayout, toolbar, bottomButton, maskView);
    }
    // This line is reached only through a break, with id naming the first view not found. The
    // method then returns null instead of throwing.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read cancelView under the name cancel. */
  @NonNull
  public AppCompatImageView getCancel() {
    return cancelView;
  }
}
