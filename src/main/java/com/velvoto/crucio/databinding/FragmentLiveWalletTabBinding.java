/*
 * Wraps an inflated LinearLayout root holding a tab strip, a toolbar and a ViewPager2. bind
 * resolves the three children by id in that order. It returns the filled binding when all three
 * are present and otherwise throws a NullPointerException carrying the resource name of the first
 * missing id.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;

import li.etc.widget.SmartTabLayout3;

public final class FragmentLiveWalletTabBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * tabLayout is stored as found; nothing here connects it to viewPager, so any linking of the two
   * happens outside this binding.
   */
  @NonNull
  public final SmartTabLayout3 tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentLiveWalletTabBinding(@NonNull LinearLayout rootView,
      @NonNull SmartTabLayout3 tabLayout, @NonNull MaterialToolbar toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveWalletTabBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.tabLayout;
      SmartTabLayout3 tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentLiveWalletTabBinding((LinearLayout) rootView, tabLayout, toolbar,
          viewPager);
    }
    // If tabLayout and toolbar exist but viewPager does not, id is R.id.viewPager at this point
    // and names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
