/*
 * Binds a FrameLayout-rooted tab screen to typed references for two ImageViews, a SmartTabLayout,
 * a ViewPager, a bottom bar FrameLayout and a content LinearLayout. bind resolves the six children
 * by id, one after another, and builds the binding only when all of them are present. Otherwise it
 * resolves the name of the first id it could not find, passes that name to Logger2.i and returns
 * null, so every caller must handle a null result.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class FragmentNotifyTabBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView newMomentView;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ImageView animatedView;

  @NonNull
  public final FrameLayout bottomBarView;

  @NonNull
  public final LinearLayout contentLayout;

  private FragmentNotifyTabBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView newMomentView, @NonNull SmartTabLayout tabLayout,
      @NonNull ViewPager viewPager, @NonNull ImageView animatedView, @NonNull FrameLayout bottomBarView, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.newMomentView = newMomentView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.animatedView = animatedView;
    this.bottomBarView = bottomBarView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * ViewBindings.findChildViewById searches the views beneath rootView, so rootView itself never
   * satisfies an id; if rootView is not a ViewGroup, every lookup comes back null.
   */
  public static FragmentNotifyTabBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor and falls through to the reporting code
    // below, with id set to the lookup that failed. For example, a missing animated_view leaves
    // bottom_bar_view and content_layout unchecked.
    missingId: {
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

      id = R.id.animated_view;
      ImageView animatedView = ViewBindings.findChildViewById(rootView, id);
      if (animatedView == null) {
        break missingId;
      }

      id = R.id.bottom_bar_view;
      FrameLayout bottomBarView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The argument must be a FrameLayout or this cast throws ClassCastException; this is the
      // view that getRoot later returns.
      return new FragmentNotifyTabBinding((FrameLayout) rootView, newMomentView, tabLayout,
          viewPager, animatedView, bottomBarView, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
