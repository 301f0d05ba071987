/*
 * Keeps an outer FrameLayout root, a FrameLayout moreContainer and a CyveNia moreButton in final
 * fields fixed at construction. moreContainer and rootView share a type, so swapping those two
 * constructor arguments would still compile.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.CyveNia;

public final class ItemVideoStoryStaffMoreBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout moreContainer;

  @NonNull
  public final CyveNia moreButton;

  private ItemVideoStoryStaffMoreBinding(@NonNull FrameLayout rootView,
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
