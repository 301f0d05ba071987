/*
 * Binds a FrameLayout-rooted story detail screen. It mixes direct views (app bar, coordinator,
 * mask, publish image, pager, expandable text) with nested bindings for the included header,
 * toolbar, tab and bottom bar sections. bind looks each id up under the root in a fixed order,
 * wraps each include root with its own binding's bind, and builds the instance only after all are
 * found. Otherwise it logs the first missing id's resource name and returns null. The getters give
 * other names to four of the fields.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.velvoto.crucio.R;

import li.etc.skywidget.text.ExpandableTextView;
import unnamed.Logger2;

public final class FragmentStory3DetailBinding implements ViewBinding {
  /**
   * The root passed to bind as a FrameLayout; appbarLayout, coordinatorLayout and the rest are
   * found beneath it.
   */
  @NonNull
  public final FrameLayout rootView_;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final IncludeStory3DetailBottombarBinding bottomBar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final IncludeStory3DetailHeaderBinding headerLayout;

  @NonNull
  public final View maskView;

  @NonNull
  public final AppCompatImageView publishView;

  @NonNull
  public final IncludeStory3DetailTabBinding tabGroup;

  @NonNull
  public final IncludeStory3DetailToolbarBinding toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ExpandableTextView contentView;

  /**
   * Parameters match bind's argument list position by position, and each is stored unchanged in
   * the field of the same name.
   */
  private FragmentStory3DetailBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull IncludeStory3DetailBottombarBinding bottomBar,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull IncludeStory3DetailHeaderBinding headerLayout, @NonNull View maskView,
      @NonNull AppCompatImageView publishView, @NonNull IncludeStory3DetailTabBinding tabGroup,
      @NonNull IncludeStory3DetailToolbarBinding toolbar, @NonNull ViewPager2 viewPager, @NonNull ExpandableTextView contentView) {
    this.rootView_ = rootView;
    this.appbarLayout = appbarLayout;
    this.bottomBar = bottomBar;
    this.coordinatorLayout = coordinatorLayout;
    this.headerLayout = headerLayout;
    this.maskView = maskView;
    this.publishView = publishView;
    this.tabGroup = tabGroup;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView_;
  }

  /**
   * The root must be the inflated detail layout. When any id is absent the result is null rather
   * than an exception, so callers must check it before use.
   */
  public static FragmentStory3DetailBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      // bottom_bar is read as a plain View because its contents belong to
      // IncludeStory3DetailBottombarBinding, which is bound to it in the next step.
      id = R.id.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // The include binding searches from the bottom bar's root, so ids inside it are resolved
      // within that section only.
      IncludeStory3DetailBottombarBinding binding_bottomBar = IncludeStory3DetailBottombarBinding.bind(bottomBar);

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
      IncludeStory3DetailHeaderBinding binding_headerLayout = IncludeStory3DetailHeaderBinding.bind(headerLayout);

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
      IncludeStory3DetailTabBinding binding_tabGroup = IncludeStory3DetailTabBinding.bind(tabGroup);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      IncludeStory3DetailToolbarBinding binding_toolbar = IncludeStory3DetailToolbarBinding.bind(toolbar);

      // viewPager and contentView come last, so a missing view_pager is reported before
      // content_view is ever searched.
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.content_view;
      ExpandableTextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; a different root class throws here even after all
      // the lookups succeeded.
      return new FragmentStory3DetailBinding((FrameLayout) rootView, appbarLayout, binding_bottomBar, coordinatorLayout, binding_headerLayout, maskView, publishView, binding_tabGroup, binding_toolbar, viewPager, contentView);
    }
    // The resource name of the id that failed, logged through Logger2.error before returning null.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read headerLayout under the name headerView. */
  @NonNull
  public IncludeStory3DetailHeaderBinding getHeaderView() {
    // These getters return the stored field itself; nothing is looked up again.
    return headerLayout;
  }

  /** Callers read toolbar under the name toolbarView. */
  @NonNull
  public IncludeStory3DetailToolbarBinding getToolbarView() {
    return toolbar;
  }

  /** Callers read the bottom bar (the 65dp container at the bottom) under the name tabContainer. */
  @NonNull
  public IncludeStory3DetailBottombarBinding getTabContainer() {
    return bottomBar;
  }

  /** Callers read the publish button floating above the bottom bar under the name tabView. */
  @NonNull
  public AppCompatImageView getTabView() {
    return publishView;
  }
}
