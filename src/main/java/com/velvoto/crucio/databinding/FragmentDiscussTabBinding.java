/*
 * Gives typed access to the discuss tab screen: a ConstraintLayout root with fifteen required
 * child views. These include an app bar, toolbar, tab strip, pager, list, header and empty
 * containers, and a ViewStub. bind resolves each child by id in a fixed order and stops at the
 * first absent one, throwing with that id's resource name. Only when all fifteen are found does it
 * cast the root and pass everything to the private constructor. The resulting fields are final, so
 * a binding always reflects the views present when bind ran.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateImageView;

public final class FragmentDiscussTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final SimpleDraweeView draweeView;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final CyveNia button;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final SkyStateImageView stateImageView;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * A ViewStub removes itself from its parent when inflated. This field therefore keeps the stub
   * object, not the view it inflates into.
   */
  @NonNull
  public final ViewStub stub;

  /**
   * Arguments are positional and several share a type: titleText and subtitleText are both
   * TextView, and headerContainer and emptyContainer are both FrameLayout. Swapping them in bind's
   * call would still compile but would point fields at the wrong views.
   */
  private FragmentDiscussTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView titleText,
      @NonNull CoordinatorLayout coordinator, @NonNull SimpleDraweeView draweeView,
      @NonNull FrameLayout headerContainer, @NonNull CyveNia button, @NonNull ImageView imageView,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout emptyContainer,
      @NonNull SkyStateImageView stateImageView, @NonNull SmartTabLayout tabLayout,
      @NonNull TextView subtitleText, @NonNull MaterialToolbar toolbar,
      @NonNull ViewPager viewPager, @NonNull ViewStub stub) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.titleText = titleText;
    this.coordinator = coordinator;
    this.draweeView = draweeView;
    this.headerContainer = headerContainer;
    this.button = button;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.emptyContainer = emptyContainer;
    this.stateImageView = stateImageView;
    this.tabLayout = tabLayout;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.stub = stub;
  }

  /**
   * The return type is narrowed from View to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each step sets id before the lookup, so the id of whichever view was missing survives the
   * break. For example, if appBar through imageView are found but recyclerView is missing, the
   * exception names recyclerView, and the later views are never searched.
   */
  @NonNull
  public static FragmentDiscussTabBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      // The resource id uses drawee_view while the field is draweeView. Renaming the id in the
      // layout must be matched here, not in the field name.
      id = R.id.drawee_view;
      SimpleDraweeView draweeView = ViewBindings.findChildViewById(rootView, id);
      if (draweeView == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.button;
      CyveNia button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.emptyContainer;
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.stateImageView;
      SkyStateImageView stateImageView = ViewBindings.findChildViewById(rootView, id);
      if (stateImageView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Lookup must happen before the stub is inflated. An inflated ViewStub is no longer in the
      // hierarchy, so binding afterward would find nothing and throw with this id.
      id = R.id.stub;
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is unchecked. Passing any other root type throws
      // ClassCastException at this point, after all fifteen lookups succeeded.
      return new FragmentDiscussTabBinding((ConstraintLayout) rootView, appBar, titleText,
          coordinator, draweeView, headerContainer, button, imageView, recyclerView,
          emptyContainer, stateImageView, tabLayout, subtitleText, toolbar, viewPager, stub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
