/*
 * Binds the search recommendation layout, made up of an app bar, an included header, a tab strip
 * and a ViewPager. bind looks up the app bar first, then the header, which it wraps in its own
 * nested binding, then the tabs and the pager. The first missing view ends the lookups, is logged
 * by resource name, and makes bind return null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class FragmentSearchRecommendBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Holds the nested header binding rather than the header view itself.
   */
  @NonNull
  public final IncludeSearchRecommendHeaderBinding headerLayout;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentSearchRecommendBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull IncludeSearchRecommendHeaderBinding headerLayout,
      @NonNull SmartTabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.headerLayout = headerLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static FragmentSearchRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The header is found by search_recommend_header_layout, not by a header_layout id, so the
      // layout must use that id for this field to bind.
      id = R.id.search_recommend_header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Runs only after the header view is confirmed non-null. Any failure inside the nested bind
      // is reported by that class, not here.
      IncludeSearchRecommendHeaderBinding binding_headerLayout = IncludeSearchRecommendHeaderBinding.bind(headerLayout);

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

      // Casts the root to FrameLayout, so a layout with a different root type throws here instead
      // of returning null.
      return new FragmentSearchRecommendBinding((FrameLayout) rootView, appBarLayout,
          binding_headerLayout, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
