/*
 * Stores three views from one item layout: an outer FrameLayout root, a second FrameLayout named
 * moreContainer and a CyveNia moreButton. All are final and set once by the private constructor,
 * and getRoot returns the outer FrameLayout.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.CyveNia;

public final class ItemVideoStoryEndStaffMoreBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout moreContainer;

  @NonNull
  public final CyveNia moreButton;

  private ItemVideoStoryEndStaffMoreBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout moreContainer, @NonNull CyveNia moreButton) {
    this.rootView = rootView;
    this.moreContainer = moreContainer;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
