/*
 * Binds the AI chat profile screen, whose root is a FrameLayout. It holds ordinary views directly
 * and two included sub-layouts, header and toolbar, each wrapped in its own binding class. bind
 * looks up each id in turn. For an include, it first checks that the include's root view exists,
 * then passes that view to the nested binding's bind and stores the result. A missing id ends the
 * process: the id's resource name is logged and null is returned. getBackgroundView is a second
 * name for coverView.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.widget.SmartTabLayout3;

import unnamed.Logger2;

public final class FragmentAiChatProfileBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * gradientView is declared first among the child fields, but it is the last constructor
   * parameter and the last lookup in bind.
   */
  @NonNull
  public final View gradientView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final EmptyView emptyView;

  /**
   * The field holds the nested binding object, not the included View. The include's root view is
   * not kept as a separate field here.
   */
  @NonNull
  public final IncludeAiChatSingleProfileHeaderBinding headerLayout;

  /**
   * maskView, overlayView, bottomBar, contentLayout and gradientView are all typed as plain View.
   * For these ids, bind checks only that the view exists, never its class.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final AppCompatImageView sendView;

  @NonNull
  public final SmartTabLayout3 tabLayout;

  @NonNull
  public final IncludeAiChatSingleProfileToolbarBinding toolbarLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View bottomBar;

  @NonNull
  public final View contentLayout;

  /**
   * Five parameters are plain View, so a misordered call among them still compiles. The order
   * here, ending with gradientView, must match the call in bind exactly.
   */
  private FragmentAiChatProfileBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull SimpleDraweeView coverView, @NonNull EmptyView emptyView,
      @NonNull IncludeAiChatSingleProfileHeaderBinding headerLayout, @NonNull View maskView,
      @NonNull View overlayView, @NonNull AppCompatImageView sendView,
      @NonNull SmartTabLayout3 tabLayout,
      @NonNull IncludeAiChatSingleProfileToolbarBinding toolbarLayout,
      @NonNull ViewPager2 viewPager, @NonNull View bottomBar, @NonNull View contentLayout,
      @NonNull View gradientView) {
    this.rootView = rootView;
    this.gradientView = gradientView;
    this.appbarLayout = appbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.coverView = coverView;
    this.emptyView = emptyView;
    this.headerLayout = headerLayout;
    this.maskView = maskView;
    this.overlayView = overlayView;
    this.sendView = sendView;
    this.tabLayout = tabLayout;
    this.toolbarLayout = toolbarLayout;
    this.viewPager = viewPager;
    this.bottomBar = bottomBar;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * rootView must be a FrameLayout, or the final cast throws. Each found child whose field is a
   * specific class must be of that class, or its lookup throws. A missing id yields null rather
   * than an exception.
   */
  public static FragmentAiChatProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      // The include's root is checked for presence before anything is done with it. Its inner
      // views are then resolved by the nested bind on the next line, not by the lookups in this
      // method.
      if (headerLayout == null) {
        break missingId;
      }
      IncludeAiChatSingleProfileHeaderBinding binding_headerLayout = IncludeAiChatSingleProfileHeaderBinding.bind(headerLayout);

      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.send_view;
      AppCompatImageView sendView = ViewBindings.findChildViewById(rootView, id);
      if (sendView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SmartTabLayout3 tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // As with the header, the nested binding is built right after its root is found. Any later
      // missing id still makes this method return null, and the nested binding is then discarded.
      IncludeAiChatSingleProfileToolbarBinding binding_toolbarLayout = IncludeAiChatSingleProfileToolbarBinding.bind(toolbarLayout);

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.content_layout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.gradient_view;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      // gradientView is passed last here to match its position as the constructor's final
      // parameter.
      return new FragmentAiChatProfileBinding((FrameLayout) rootView, appbarLayout,
          coordinatorLayout, coverView, emptyView, binding_headerLayout, maskView, overlayView,
          sendView, tabLayout, binding_toolbarLayout, viewPager, bottomBar, contentLayout,
          gradientView);
    }
    // The message names only the first id whose lookup failed, in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read coverView under the name backgroundView. */
  @NonNull
  public SimpleDraweeView getBackgroundView() {
    return coverView;
  }
}
