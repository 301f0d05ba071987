/*
 * Holds a FrameLayout root together with a RelativeLayout content area, a ScrollView and a
 * CornerLinearLayout, all passed in through the private constructor. getRoot returns the
 * FrameLayout.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.cornerlayout.CornerLinearLayout;

public final class PopupLiveAvConfigLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CornerLinearLayout cornerLayout;

  private PopupLiveAvConfigLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull ScrollView scrollView,
      @NonNull CornerLinearLayout cornerLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.cornerLayout = cornerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
