/*
 * Binds a ConstraintLayout-rooted tab layout holding a ReadingOrientationSwitcher, an
 * OpSlotListLayout, a SearchFlipView2, a SkyStateButton, a HomeTabLayout2 and a ViewPager. bind
 * looks the six up in that order. The first absent id stops the search, is turned into its
 * resource name for Logger2.i, and makes bind return null. Since every field is final, a built
 * binding keeps referring to the views it was created from.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.OpSlotListLayout;
import com.velvoto.crucio.ui.widget.SearchFlipView2;
import com.velvoto.crucio.view.widget.readingorientation.ReadingOrientationSwitcher;
import com.velvoto.crucio.ui.widget.scaletablayout.HomeTabLayout2;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class FragmentHomeTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ReadingOrientationSwitcher genderSwitcher;

  @NonNull
  public final OpSlotListLayout opSlotListView;

  @NonNull
  public final SearchFlipView2 searchFlipView;

  @NonNull
  public final SkyStateButton searchView;

  @NonNull
  public final HomeTabLayout2 tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentHomeTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReadingOrientationSwitcher genderSwitcher,
      @NonNull OpSlotListLayout opSlotListView, @NonNull SearchFlipView2 searchFlipView,
      @NonNull SkyStateButton searchView, @NonNull HomeTabLayout2 tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.genderSwitcher = genderSwitcher;
    this.opSlotListView = opSlotListView;
    this.searchFlipView = searchFlipView;
    this.searchView = searchView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeTabBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out with id unchanged. For example, if gender_switcher and
    // op_slot_list_view are found but search_flip_view is not, id stays R.id.search_flip_view, the
    // last three lookups are skipped, and that name is reported.
    missingId: {
      id = R.id.gender_switcher;
      ReadingOrientationSwitcher genderSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (genderSwitcher == null) {
        break missingId;
      }

      id = R.id.op_slot_list_view;
      OpSlotListLayout opSlotListView = ViewBindings.findChildViewById(rootView, id);
      if (opSlotListView == null) {
        break missingId;
      }

      id = R.id.search_flip_view;
      SearchFlipView2 searchFlipView = ViewBindings.findChildViewById(rootView, id);
      if (searchFlipView == null) {
        break missingId;
      }

      id = R.id.search_view;
      SkyStateButton searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // findChildViewById returns whatever type the receiving variable declares. If the view under
      // tab_layout is not a HomeTabLayout2, this assignment throws ClassCastException rather than
      // breaking out.
      id = R.id.tab_layout;
      HomeTabLayout2 tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. The six children are passed in the
      // same order as the constructor's parameters.
      return new FragmentHomeTabBinding((ConstraintLayout) rootView, genderSwitcher, opSlotListView,
          searchFlipView, searchView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
