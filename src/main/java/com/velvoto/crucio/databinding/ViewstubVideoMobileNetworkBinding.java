/*
 * Holds a RelativeLayout root and a SkyStateButton actionButton, both final and set once in the
 * private constructor. getRoot returns the RelativeLayout, while the button is reached through its
 * public field.
 */
package com.velvoto.crucio.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateButton;

public final class ViewstubVideoMobileNetworkBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SkyStateButton actionButton;

  private ViewstubVideoMobileNetworkBinding(@NonNull RelativeLayout rootView,
      @NonNull SkyStateButton actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
