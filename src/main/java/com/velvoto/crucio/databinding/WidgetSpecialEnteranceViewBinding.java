/*
 * Holds a FrameLayout root with a SkyStateButton enterButton and a title TextView, each a final
 * public field assigned once in the private constructor. getRoot returns the FrameLayout, and
 * because the two children differ in type, the compiler checks their argument order.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateButton;

public final class WidgetSpecialEnteranceViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SkyStateButton enterButton;

  @NonNull
  public final TextView titleView;

  private WidgetSpecialEnteranceViewBinding(@NonNull FrameLayout rootView,
      @NonNull SkyStateButton enterButton, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.enterButton = enterButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
