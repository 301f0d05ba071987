/*
 * Binds an inflated dialog made of a close image, a SmartTabLayout and a BottomSheetViewPager
 * under a ConstraintLayout root. bind looks the three children up in a fixed order, stops at the
 * first one missing and throws naming it; otherwise it returns a binding whose final fields keep
 * those references.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.BottomSheetViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class DialogLiveHostInviteTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final BottomSheetViewPager viewPager;

  private DialogLiveHostInviteTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull SmartTabLayout tabLayout,
      @NonNull BottomSheetViewPager viewPager) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * Returns the ConstraintLayout type instead of plain View, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveHostInviteTabBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookup order decides what is reported when several children are missing: with both the tab
    // layout and the pager absent, id stops at 2131365122 and only the tab layout is named.
    missingId: {
      id = 2131362335;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131365122;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131365497;
      BottomSheetViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all three lookups succeed.
      return new DialogLiveHostInviteTabBinding((ConstraintLayout) rootView, closeButton, tabLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
