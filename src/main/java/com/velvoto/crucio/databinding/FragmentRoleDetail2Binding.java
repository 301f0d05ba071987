/*
 * Holds typed references to the views of a role detail screen whose root is a FrameLayout,
 * including two nested bindings for included info and toolbar layouts. The static bind method is
 * the only way to build an instance. It looks up each required child below the given root in a
 * fixed order and binds the two included layouts through their own bind methods. Only after every
 * lookup succeeds does it call the private constructor. If a child is missing, it logs that view's
 * resource name and returns null instead of throwing. The getters at the end expose some fields
 * under second names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import com.velvoto.theme.button.AppStyleButton;
import unnamed.Logger2;

/**
 * Every field is final and is set once by the private constructor, so each newly inflated layout
 * needs its own bind call.
 */
public final class FragmentRoleDetail2Binding implements ViewBinding {
  /**
   * The root passed to bind, cast to FrameLayout; getRoot and getRootLayout both return this same
   * object.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView aiChatView;

  @NonNull
  public final SimpleDraweeView backgroundView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final FrameLayout peekPanel;

  @NonNull
  public final AppCompatImageView publishView;

  @NonNull
  public final FrameLayout roleDetailContentLayout;

  /**
   * Nested binding built from the view with ID role_detail_info_layout, so the info section's own
   * views are reached through this object, not as fields here.
   */
  @NonNull
  public final IncludeRoleDetailInfoBinding roleDetailInfo;

  @NonNull
  public final IncludeRoleDetailToolbarBinding roleDetailToolbar;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final AppStyleButton donateButton;

  /**
   * bottomSheetLayout and lightUpButton are typed as plain View, so callers that need a specific
   * subtype must cast.
   */
  @NonNull
  public final View bottomSheetLayout;

  @NonNull
  public final View lightUpButton;

  /**
   * Private so that bind, which has checked each lookup, is the only caller; arguments are stored
   * as given.
   */
  private FragmentRoleDetail2Binding(@NonNull FrameLayout rootView, @NonNull TextView aiChatView,
      @NonNull SimpleDraweeView backgroundView, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull EmptyView emptyView, @NonNull LinearLayout headerLayout,
      @NonNull FrameLayout peekPanel, @NonNull AppCompatImageView publishView,
      @NonNull FrameLayout roleDetailContentLayout,
      @NonNull IncludeRoleDetailInfoBinding roleDetailInfo,
      @NonNull IncludeRoleDetailToolbarBinding roleDetailToolbar,
      @NonNull SmartTabLayout tabLayout, @NonNull ViewPager viewPager, @NonNull AppStyleButton donateButton, @NonNull View bottomSheetLayout, @NonNull View lightUpButton) {
    this.rootView = rootView;
    this.aiChatView = aiChatView;
    this.backgroundView = backgroundView;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyView = emptyView;
    this.headerLayout = headerLayout;
    this.peekPanel = peekPanel;
    this.publishView = publishView;
    this.roleDetailContentLayout = roleDetailContentLayout;
    this.roleDetailInfo = roleDetailInfo;
    this.roleDetailToolbar = roleDetailToolbar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.donateButton = donateButton;
    this.bottomSheetLayout = bottomSheetLayout;
    this.lightUpButton = lightUpButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a FrameLayout, or the cast in the return statement throws
   * ClassCastException once all lookups pass. A missing child yields null rather than an
   * exception, so callers must null-check the result.
   */
  public static FragmentRoleDetail2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is reassigned before every lookup, so when a break lands below it still names the view
    // that was not found. For example, if background_view is absent, id equals
    // R.id.background_view and none of the later lookups run.
    missingId: {
      id = R.id.ai_chat_view;
      TextView aiChatView = ViewBindings.findChildViewById(rootView, id);
      if (aiChatView == null) {
        break missingId;
      }

      id = R.id.background_view;
      SimpleDraweeView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.peek_panel;
      FrameLayout peekPanel = ViewBindings.findChildViewById(rootView, id);
      if (peekPanel == null) {
        break missingId;
      }

      id = R.id.publish_view;
      AppCompatImageView publishView = ViewBindings.findChildViewById(rootView, id);
      if (publishView == null) {
        break missingId;
      }

      id = R.id.role_detail_content_layout;
      FrameLayout roleDetailContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (roleDetailContentLayout == null) {
        break missingId;
      }

      // The included root is found by role_detail_info_layout, a different name from the field
      // roleDetailInfo, and is passed to IncludeRoleDetailInfoBinding.bind only after the null
      // check.
      id = R.id.role_detail_info_layout;
      View roleDetailInfo = ViewBindings.findChildViewById(rootView, id);
      if (roleDetailInfo == null) {
        break missingId;
      }
      IncludeRoleDetailInfoBinding binding_roleDetailInfo = IncludeRoleDetailInfoBinding.bind(roleDetailInfo);

      // Same pattern as the info include: the view with ID role_detail_toolbar_layout is wrapped
      // by IncludeRoleDetailToolbarBinding.bind and stored as roleDetailToolbar.
      id = R.id.role_detail_toolbar_layout;
      View roleDetailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (roleDetailToolbar == null) {
        break missingId;
      }
      IncludeRoleDetailToolbarBinding binding_roleDetailToolbar = IncludeRoleDetailToolbarBinding.bind(roleDetailToolbar);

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

      id = R.id.donate_button;
      AppStyleButton donateButton = ViewBindings.findChildViewById(rootView, id);
      if (donateButton == null) {
        break missingId;
      }

      // These two lookups accept any View subtype, because the locals are typed as View.
      id = R.id.bottom_sheet_layout;
      View bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.light_up_button;
      View lightUpButton = ViewBindings.findChildViewById(rootView, id);
      if (lightUpButton == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly; rootView, peekPanel and
      // roleDetailContentLayout are all FrameLayouts, so a swap would still compile.
      return new FragmentRoleDetail2Binding((FrameLayout) rootView, aiChatView, backgroundView,
          coordinatorLayout, emptyView, headerLayout, peekPanel, publishView,
          roleDetailContentLayout, binding_roleDetailInfo, binding_roleDetailToolbar, tabLayout,
          viewPager, donateButton, bottomSheetLayout, lightUpButton);
    }
    // getResourceName turns the integer ID into its readable resource name for the log message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // Callers get null here, so the NonNull annotations on the fields describe only instances that
    // were actually built.
    return null;
  }

  /** Callers read roleDetailContentLayout under the name contentContainer. */
  @NonNull
  public FrameLayout getContentContainer() {
    return roleDetailContentLayout;
  }

  /** Callers read roleDetailToolbar under the name toolbarLayout. */
  @NonNull
  public IncludeRoleDetailToolbarBinding getToolbarLayout() {
    return roleDetailToolbar;
  }

  /** Callers read roleDetailInfo under the name infoLayout. */
  @NonNull
  public IncludeRoleDetailInfoBinding getInfoLayout() {
    return roleDetailInfo;
  }

  /** Callers read rootView under the name rootLayout. */
  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  /** Callers read peekPanel under the name bottomSheet. */
  @NonNull
  public FrameLayout getBottomSheet() {
    // Returns peekPanel, not the separate bottomSheetLayout field that was looked up from
    // bottom_sheet_layout.
    return peekPanel;
  }
}
