/*
 * Holds the root FrameLayout of a story popup menu and three views under it: left and right menu
 * columns and a scrolling CardScrollView. Only the private constructor sets the fields, and
 * getRoot returns the root frame.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.cardlayout.CardScrollView;

public final class LayoutStoryPopupMenuBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat leftMenu;

  @NonNull
  public final CardScrollView scrollView;

  @NonNull
  public final LinearLayoutCompat rightMenu;

  /**
   * Private, so only code inside this class can create an instance; it stores the four references
   * without checking them.
   */
  private LayoutStoryPopupMenuBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat leftMenu, @NonNull CardScrollView scrollView,
      @NonNull LinearLayoutCompat rightMenu) {
    this.rootView = rootView;
    this.leftMenu = leftMenu;
    this.scrollView = scrollView;
    this.rightMenu = rightMenu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
