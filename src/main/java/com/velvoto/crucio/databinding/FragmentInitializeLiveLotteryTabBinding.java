/*
 * Binds a tab screen whose root is a FrameLayout to a content frame, an icon, a SmartTabLayout and
 * a ViewPager. bind checks the four children in a fixed order and throws on the first one missing.
 * It builds the binding only when all four are present.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import com.velvoto.crucio.R;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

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

  /**
   * The constructor takes contentFrame fourth, while bind looks it up first. rootView and
   * contentFrame are both FrameLayout, so the argument positions must match or the two frames swap
   * silently.
   */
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

  /** Finds each kept view by its id in fragment_initialize_live_lottery_tab; a missing one throws with that id's name. */
  @NonNull
  public static FragmentInitializeLiveLotteryTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id the error names when several are absent. For example, if
      // both content_frame and viewPager are missing, the message names content_frame, because
      // that lookup runs first.
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }
      id = R.id.icon_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // The root itself must be a FrameLayout for this cast to succeed. Its type is not checked
      // against contentFrame, which is a separate child.
      return new FragmentInitializeLiveLotteryTabBinding((FrameLayout) rootView, iconImage, tabLayout, contentFrame, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
