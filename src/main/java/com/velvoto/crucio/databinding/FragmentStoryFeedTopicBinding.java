/*
 * Binds the topic feed page, whose root is a CoordinatorLayout. bind looks up eight ids in order,
 * wraps the included app bar in its own binding, and passes the rest as typed views to the private
 * constructor. The first missing id is named to Logger2.error and bind returns null. getRootLayout
 * and getToolbar return rootView and the app bar binding under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import unnamed.Logger2;

/**
 * Instances come only from bind; all fields are final and set once.
 */
public final class FragmentStoryFeedTopicBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Holds the nested binding of the included app bar. In the story detail binding the same
   * appbar_layout id is instead a plain AppBarLayout.
   */
  @NonNull
  public final IncludeStoryTopicAppbarBinding appBarLayout;

  @NonNull
  public final AppCompatImageView cancelView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final View maskView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmoothRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Typed only as View, so callers needing layout methods must cast it.
   */
  @NonNull
  public final View headerLayout;

  private FragmentStoryFeedTopicBinding(@NonNull CoordinatorLayout rootView,
      @NonNull IncludeStoryTopicAppbarBinding appBarLayout,
      @NonNull AppCompatImageView cancelView, @NonNull EmptyView emptyView,
      @NonNull View maskView, @NonNull RecyclerView recyclerView,
      @NonNull SmoothRefreshLayout refreshLayout, @NonNull LinearLayout contentLayout, @NonNull View headerLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cancelView = cancelView;
    this.emptyView = emptyView;
    this.maskView = maskView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null if any of the eight ids has no match below rootView, so callers must check it.
   * The root must be a CoordinatorLayout or the final cast throws ClassCastException.
   */
  public static FragmentStoryFeedTopicBinding bind(@NonNull View rootView) {
    // Example: if appbar_layout, cancel_view and empty_view are found but mask_view is not, id is
    // R.id.mask_view when the block is left, and that name is reported.
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      id = R.id.appbar_layout;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // Built as soon as appbar_layout is found, before the other seven lookups, so it exists even
      // when bind later returns null.
      IncludeStoryTopicAppbarBinding appBarLayoutBinding = IncludeStoryTopicAppbarBinding.bind(appBarLayout);

      id = R.id.cancel_view;
      AppCompatImageView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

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

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded.
      return new FragmentStoryFeedTopicBinding((CoordinatorLayout) rootView, appBarLayoutBinding,
          cancelView, emptyView, maskView, recyclerView, refreshLayout, contentLayout, headerLayout);
    }
    // Converts the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read rootView under the name rootLayout. */
  @NonNull
  public CoordinatorLayout getRootLayout() {
    return rootView;
  }

  /** Callers read appBarLayout under the name toolbar. */
  @NonNull
  public IncludeStoryTopicAppbarBinding getToolbar() {
    // Returns the same instance as the appBarLayout field.
    return appBarLayout;
  }
}
