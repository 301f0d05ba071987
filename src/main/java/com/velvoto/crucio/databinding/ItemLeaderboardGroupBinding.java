/*
 * Binds a layout made of a single SkyStateButton root, which the private constructor stores and
 * getRoot returns as a plain View.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateButton;

public final class ItemLeaderboardGroupBinding implements ViewBinding {
  @NonNull
  public final SkyStateButton rootView;

  private ItemLeaderboardGroupBinding(@NonNull SkyStateButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
