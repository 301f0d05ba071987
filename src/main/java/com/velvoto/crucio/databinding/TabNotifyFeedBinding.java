/*
 * Keeps the root FrameLayout and secondaryLayout, both assigned once by the private constructor.
 * getRoot returns the root, and secondaryLayout is exposed as a public final field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateButton;

public final class TabNotifyFeedBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout secondaryLayout;

  private TabNotifyFeedBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout secondaryLayout,
      @NonNull SkyStateButton buttonScrollTop, @NonNull TextView textRefreshTip,
      @NonNull SkyStateButton viewPointCanRead) {
    this.rootView = rootView;
    this.secondaryLayout = secondaryLayout;
  }

  /**
   * Returns the root FrameLayout, never secondaryLayout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
