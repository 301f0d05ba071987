/*
 * Binds a LinearLayout-rooted layout to a SmartTabLayout3, a MaterialToolbar and a ViewPager2.
 * bind finds the three by ID in field order and returns a binding only if all exist. On the first
 * missing one it logs that ID's resource name through Logger2 and returns null. getToolbarLayout
 * returns the same toolbar object as the public field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;

import li.etc.widget.SmartTabLayout3;

import unnamed.Logger2;

public final class FragmentCardsBillTabBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final SmartTabLayout3 tabLayout;

  public final MaterialToolbar toolbar;

  public final ViewPager2 viewPager;

  private FragmentCardsBillTabBinding(LinearLayout rootView,
      SmartTabLayout3 tabLayout, MaterialToolbar toolbar,
      ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentCardsBillTabBinding bind(View rootView) {
    int id;
    // Any null lookup breaks out here with id still set to the ID just searched, which the error
    // path turns into a name.
    missingId: {
      id = R.id.tab_layout;
      SmartTabLayout3 tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the root view is a LinearLayout; any other type throws.
      return new FragmentCardsBillTabBinding((LinearLayout) rootView, tabLayout, toolbar,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read toolbar under the name toolbarLayout. */
  public MaterialToolbar getToolbarLayout() {
    return toolbar;
  }
}
