/*
 * Binds a FrameLayout-rooted layout with a back image button, a tab strip, a container frame and a
 * ViewPager. bind finds the four children by ID in a fixed order and builds the instance. The
 * first missing child stops it with a NullPointerException naming that ID.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velvoto.crucio.R;

public final class FragmentLiveLotteryTabBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final ViewPager viewPager;

  private FragmentLiveLotteryTabBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull SmartTabLayout tabLayout,
      @NonNull FrameLayout tabContainer, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.tabLayout = tabLayout;
    this.tabContainer = tabContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveLotteryTabBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The back button is looked up under the ID back, not backButton.
      id = R.id.back;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The tabContainer field is found under the ID toolbar and must be a FrameLayout. A view of
      // another type with that ID fails the typed assignment with ClassCastException.
      id = R.id.toolbar;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentLiveLotteryTabBinding((FrameLayout) rootView, backButton, tabLayout,
          tabContainer, viewPager);
    }
    // id still holds the view that was missing when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
