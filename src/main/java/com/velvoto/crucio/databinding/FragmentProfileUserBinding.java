/*
 * Binds a user profile layout built around a CoordinatorLayout with an AppBarLayout, a tab strip
 * and a ViewPager2, plus a background drawee, an empty-state view and a tab empty-state row. bind
 * looks up ten ids in order and hands the two header includes to their own binding classes. It
 * builds the holder only if every lookup finds a view. When one is missing, the error path logs
 * its resource name and returns null, so a caller gets either a fully populated holder or null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.crucio.ui.fresco.ProfileV5DraweeView;

import li.etc.widget.SmartTabLayout3;

import unnamed.Logger2;

public final class FragmentProfileUserBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Found by R.id.appbar_layout; the field name splits the word as appBarLayout.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ProfileV5DraweeView backgroundView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EmptyView emptyView;

  /**
   * A nested binding for the milerex header include; its children are reached through it, not
   * through this class.
   */
  @NonNull
  public final IncludeProfileHeaderMilerexBinding headerMilerexLayout;

  /**
   * Uses the same binding class and include id as the member header in the own-profile binding;
   * here it sits beside the milerex header instead of a visitor header.
   */
  @NonNull
  public final IncludeProfileMemberHeaderBinding headerMemberLayout;

  /**
   * The tab empty layout and its text view are looked up separately, and both must exist for bind
   * to succeed.
   */
  @NonNull
  public final LinearLayout tabEmptyLayout;

  @NonNull
  public final TextView tabEmptyTextView;

  @NonNull
  public final SmartTabLayout3 tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentProfileUserBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ProfileV5DraweeView backgroundView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull EmptyView emptyView,
      @NonNull IncludeProfileHeaderMilerexBinding headerMilerexLayout,
      @NonNull IncludeProfileMemberHeaderBinding headerMemberLayout,
      @NonNull LinearLayout tabEmptyLayout, @NonNull TextView tabEmptyTextView,
      @NonNull SmartTabLayout3 tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backgroundView = backgroundView;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyView = emptyView;
    this.headerMilerexLayout = headerMilerexLayout;
    this.headerMemberLayout = headerMemberLayout;
    this.tabEmptyLayout = tabEmptyLayout;
    this.tabEmptyTextView = tabEmptyTextView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static FragmentProfileUserBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so the lines after the labeled block can report it.
    int id;
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.background_view;
      ProfileV5DraweeView backgroundView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.profile_header_milerex_layout;
      // Only the include's root is looked up here; IncludeProfileHeaderMilerexBinding.bind
      // resolves its inner views.
      View profileHeaderMilerexLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileHeaderMilerexLayout == null) {
        break missingId;
      }
      IncludeProfileHeaderMilerexBinding headerMilerexLayout = IncludeProfileHeaderMilerexBinding.bind(profileHeaderMilerexLayout);

      // Example: if profile_header_member_layout is missing, the milerex header has already been
      // bound but is dropped, id stays at R.id.profile_header_member_layout, and the four
      // remaining lookups are skipped.
      id = R.id.profile_header_member_layout;
      View profileHeaderMemberLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileHeaderMemberLayout == null) {
        break missingId;
      }
      IncludeProfileMemberHeaderBinding headerMemberLayout = IncludeProfileMemberHeaderBinding.bind(profileHeaderMemberLayout);

      id = R.id.tab_empty_layout;
      LinearLayout tabEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabEmptyLayout == null) {
        break missingId;
      }

      id = R.id.tab_empty_text_view;
      TextView tabEmptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (tabEmptyTextView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SmartTabLayout3 tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the CoordinatorLayout is a child found by id, not the
      // root.
      return new FragmentProfileUserBinding((FrameLayout) rootView, appBarLayout, backgroundView,
          coordinatorLayout, emptyView, headerMilerexLayout, headerMemberLayout, tabEmptyLayout,
          tabEmptyTextView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // null is the only sign of failure; nothing is thrown for a missing view.
    return null;
  }
}
