/*
 * Turns an already inflated story detail layout into typed view references. bind looks up eleven
 * child views by id in a fixed order, wraps the four included sub-layouts (bottom bar, header, tab
 * group, toolbar) in their own binding classes, and hands everything to the private constructor.
 * If an id has no match, bind stops at that id, passes its resource name to Logger2.error and
 * returns null instead of a binding. Otherwise the result holds only final references, and getRoot
 * returns the FrameLayout that was passed in.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.velvoto.crucio.R;

import unnamed.Logger2;

/**
 * Instances come only from bind, because the constructor is private; every field is set once there
 * and never reassigned.
 */
public final class FragmentStoryDetail3Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Holds the binding built from the included bottom bar view, not the view itself; that view is
   * reached through the binding.
   */
  @NonNull
  public final IncludeStoryDetail3BottombarBinding bottomBar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final IncludeStoryDetail3HeaderBinding headerLayout;

  @NonNull
  public final View maskView;

  @NonNull
  public final AppCompatImageView publishView;

  @NonNull
  public final IncludeStoryDetail3TabBinding tabGroup;

  @NonNull
  public final IncludeStoryDetail3ToolbarBinding toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final SimpleDraweeView backgroundView;

  @NonNull
  public final LinearLayout progressLayout;

  /**
   * Stores the references exactly as bind found them. No lookup or check happens here, so every
   * argument must already be non-null.
   */
  private FragmentStoryDetail3Binding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull IncludeStoryDetail3BottombarBinding bottomBar,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull IncludeStoryDetail3HeaderBinding headerLayout, @NonNull View maskView,
      @NonNull AppCompatImageView publishView, @NonNull IncludeStoryDetail3TabBinding tabGroup,
      @NonNull IncludeStoryDetail3ToolbarBinding toolbar, @NonNull ViewPager2 viewPager, @NonNull SimpleDraweeView backgroundView, @NonNull LinearLayout progressLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomBar = bottomBar;
    this.coordinatorLayout = coordinatorLayout;
    this.headerLayout = headerLayout;
    this.maskView = maskView;
    this.publishView = publishView;
    this.tabGroup = tabGroup;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.backgroundView = backgroundView;
    this.progressLayout = progressLayout;
  }

  /**
   * Returns the same FrameLayout that bind received, already cast to its declared type.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null, not an exception, when a required child is missing, so callers must check the
   * result before use. Lookups search below rootView, so rootView's own id is never matched. A
   * root that is not a ViewGroup finds nothing, and appbar_layout is reported as missing.
   */
  public static FragmentStoryDetail3Binding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still names the view that was not found.
    // For example, if appbar_layout and bottom_bar are found but coordinator_layout is not, id
    // equals R.id.coordinator_layout when the block is left.
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      id = R.id.appbar_layout;
      // The generic lookup result is cast to the variable's type on assignment. A view with this
      // id but of another class therefore throws ClassCastException instead of taking the
      // missing-id path.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before later ids are checked, so
      // it is created even when a later lookup fails and bind returns null.
      IncludeStoryDetail3BottombarBinding bottomBarBinding = IncludeStoryDetail3BottombarBinding.bind(bottomBar);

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
      IncludeStoryDetail3HeaderBinding headerLayoutBinding = IncludeStoryDetail3HeaderBinding.bind(headerLayout);

      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.publish_view;
      AppCompatImageView publishView = ViewBindings.findChildViewById(rootView, id);
      if (publishView == null) {
        break missingId;
      }

      id = R.id.tab_group;
      View tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }
      IncludeStoryDetail3TabBinding tabGroupBinding = IncludeStoryDetail3TabBinding.bind(tabGroup);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      IncludeStoryDetail3ToolbarBinding toolbarBinding = IncludeStoryDetail3ToolbarBinding.bind(toolbar);

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.background_view;
      SimpleDraweeView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new FragmentStoryDetail3Binding((FrameLayout) rootView, appBarLayout, bottomBarBinding,
          coordinatorLayout, headerLayoutBinding, maskView, publishView, tabGroupBinding,
          toolbarBinding, viewPager, backgroundView, progressLayout);
    }
    // Turns the numeric id into its full resource name for the message. Only a break from the
    // labelled block reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
