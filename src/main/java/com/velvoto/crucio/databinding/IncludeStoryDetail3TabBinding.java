/*
 * Wraps a tab strip whose root view is itself the SmartTabLayout3, so bind performs no child
 * lookups and never takes a null-returning path.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.widget.SmartTabLayout3;

public final class IncludeStoryDetail3TabBinding implements ViewBinding {
  @NonNull
  public final SmartTabLayout3 rootView;

  @NonNull
  public final SmartTabLayout3 tabLayout;

  private IncludeStoryDetail3TabBinding(@NonNull SmartTabLayout3 rootView,
      @NonNull SmartTabLayout3 tabLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeStoryDetail3TabBinding bind(@NonNull View rootView) {
    // tabLayout and rootView end up as the same object, and a root of another type throws
    // ClassCastException at this cast.
    SmartTabLayout3 tabLayout = (SmartTabLayout3) rootView;

    return new IncludeStoryDetail3TabBinding((SmartTabLayout3) rootView, tabLayout);
  }
}
