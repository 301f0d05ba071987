/*
 * Binds a layout rooted in a FrameLayout that holds an app bar, a coordinator, a view pager, two
 * images, a publish button and four included sub-layouts. bind looks up each required view under
 * the given root in a fixed order, and for each include it wraps the found view in that include's
 * own binding. The first null lookup ends the method with a NullPointerException naming the id.
 * The three getters return the same include bindings as the public fields, under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

public final class FragmentVideoStoryDetail2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final IncludeVideoStoryDetailBottombarBinding bottomBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final IncludeVideoStoryDetailHeader2Binding headerLayout;

  @NonNull
  public final AppCompatImageView imageBack;

  @NonNull
  public final SimpleDraweeView imageCover;

  @NonNull
  public final IncludeStoryDetail3TabBinding tabLayout;

  @NonNull
  public final IncludeStoryDetail3ToolbarBinding toolbarLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final AppStyleButton publishView;

  private FragmentVideoStoryDetail2Binding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull IncludeVideoStoryDetailBottombarBinding bottomBarLayout,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull IncludeVideoStoryDetailHeader2Binding headerLayout,
      @NonNull AppCompatImageView imageBack, @NonNull SimpleDraweeView imageCover,
      @NonNull IncludeStoryDetail3TabBinding tabLayout,
      @NonNull IncludeStoryDetail3ToolbarBinding toolbarLayout, @NonNull ViewPager viewPager, @NonNull AppStyleButton publishView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomBarLayout = bottomBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.headerLayout = headerLayout;
    this.imageBack = imageBack;
    this.imageCover = imageCover;
    this.tabLayout = tabLayout;
    this.toolbarLayout = toolbarLayout;
    this.viewPager = viewPager;
    this.publishView = publishView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoStoryDetail2Binding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the id just tried, and a
    // complete pass returns from inside it.
    missingId: {
      id = 2131362044;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = 2131362183;
      // It is fetched as a plain View because it is passed on to
      // IncludeVideoStoryDetailBottombarBinding.bind, which builds the nested binding from it. Any
      // exception that call throws propagates out of this method, and the remaining lookups are
      // skipped.
      View bottomBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarLayout == null) {
        break missingId;
      }
      IncludeVideoStoryDetailBottombarBinding bindingBottomBarLayout = IncludeVideoStoryDetailBottombarBinding.bind(bottomBarLayout);

      id = 2131362400;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = 2131362854;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      IncludeVideoStoryDetailHeader2Binding bindingHeaderLayout = IncludeVideoStoryDetailHeader2Binding.bind(headerLayout);

      id = 2131364572;
      // The cover is looked up before the back image, although the constructor takes them the
      // other way round. The lookup order only decides which missing id gets reported first.
      SimpleDraweeView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      id = 2131364989;
      AppCompatImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = 2131365621;
      View tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      IncludeStoryDetail3TabBinding bindingTabLayout = IncludeStoryDetail3TabBinding.bind(tabLayout);

      id = 2131365693;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      IncludeStoryDetail3ToolbarBinding bindingToolbarLayout = IncludeStoryDetail3ToolbarBinding.bind(toolbarLayout);

      id = 2131366006;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This id comes from R.id.publish_view instead of a literal, and the failure path resolves
      // its name the same way as the others.
      id = R.id.publish_view;
      AppStyleButton publishView = ViewBindings.findChildViewById(rootView, id);
      if (publishView == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if the given root is some other view
      // type.
      return new FragmentVideoStoryDetail2Binding((FrameLayout) rootView, appBarLayout,
          bindingBottomBarLayout, coordinatorLayout, bindingHeaderLayout, imageBack, imageCover,
          bindingTabLayout, bindingToolbarLayout, viewPager, publishView);
    }
    // Worked case: if the app bar and bottom bar are found but the coordinator lookup returns
    // null, id still holds 2131362400 here, so the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read toolbarLayout under the name toolbar. */
  @NonNull
  public IncludeStoryDetail3ToolbarBinding getToolbar() {
    // Returns the very object held in toolbarLayout, so changes made through either path reach the
    // same nested binding.
    return toolbarLayout;
  }

  /** Callers read tabLayout under the name tabGroup. */
  @NonNull
  public IncludeStoryDetail3TabBinding getTabGroup() {
    // Same object as the tabLayout field; no copy is made.
    return tabLayout;
  }

  /** Callers read bottomBarLayout under the name bottomBar. */
  @NonNull
  public IncludeVideoStoryDetailBottombarBinding getBottomBar() {
    // Same object as the bottomBarLayout field.
    return bottomBarLayout;
  }
}
