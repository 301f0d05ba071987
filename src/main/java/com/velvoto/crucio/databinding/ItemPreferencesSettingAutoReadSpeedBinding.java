/*
 * Wraps a layout whose root is a single TextView; the private constructor stores it and getRoot
 * hands back that same object.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemPreferencesSettingAutoReadSpeedBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  private ItemPreferencesSettingAutoReadSpeedBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
