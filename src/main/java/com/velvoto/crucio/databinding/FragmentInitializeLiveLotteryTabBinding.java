package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Holds the tab screen views: an icon, a SmartTabLayout, a content frame and a ViewPager under a
 * FrameLayout root. Only the private constructor is shown for creating it.
 */
public final class FragmentInitializeLiveLotteryTabBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentInitializeLiveLotteryTabBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView iconImage, @NonNull SmartTabLayout tabLayout,
      @NonNull FrameLayout contentFrame, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.tabLayout = tabLayout;
    this.contentFrame = contentFrame;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
