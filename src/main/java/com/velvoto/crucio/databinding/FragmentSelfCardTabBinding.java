/*
 * Binds the self card tab screen. Its ConstraintLayout root holds an empty view, a "more" text
 * view, a SmartTabLayout, a MaterialToolbar, a ViewPager and a bill button. bind finds them in
 * that order and builds the binding only when all six are present. Otherwise it logs the first
 * missing id's resource name and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import unnamed.Logger2;

public final class FragmentSelfCardTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextView moreView;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Typed as plain View, so the bill_button entry can be any view class without breaking the
   * lookup.
   */
  @NonNull
  public final View billButton;

  private FragmentSelfCardTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull TextView moreView,
      @NonNull SmartTabLayout tabLayout, @NonNull MaterialToolbar toolbar,
      @NonNull ViewPager viewPager, @NonNull View billButton) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.moreView = moreView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.billButton = billButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The first missing child ends the labelled block early. Later children are not looked up, so
   * the log reports only one missing id per call.
   */
  public static FragmentSelfCardTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.more_view;
      TextView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The last lookup, so a bind that reaches this point fails only when bill_button is absent.
      id = R.id.bill_button;
      View billButton = ViewBindings.findChildViewById(rootView, id);
      if (billButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentSelfCardTabBinding((ConstraintLayout) rootView, emptyView, moreView,
          tabLayout, toolbar, viewPager, billButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
