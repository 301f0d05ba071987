/*
 * Holds a layout whose root is itself a TextView, so getRoot returns that same view and there are
 * no child fields.
 */
package com.velvoto.crucio.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PopupLiveAvConfigItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  private PopupLiveAvConfigItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
