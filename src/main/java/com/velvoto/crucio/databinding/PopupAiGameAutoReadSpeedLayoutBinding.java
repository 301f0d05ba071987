/*
 * Keeps two FrameLayouts, the root and secondaryLayout, both set once by the private constructor.
 * getRoot returns the root, and callers read secondaryLayout directly as a public field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.cardlayout.CardScrollView;

public final class PopupAiGameAutoReadSpeedLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout secondaryLayout;

  private PopupAiGameAutoReadSpeedLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout secondaryLayout, @NonNull CardScrollView cardLayout,
      @NonNull LinearLayoutCompat containerButton) {
    this.rootView = rootView;
    this.secondaryLayout = secondaryLayout;
  }

  /**
   * Returns the root FrameLayout, not secondaryLayout, even though both are stored.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
