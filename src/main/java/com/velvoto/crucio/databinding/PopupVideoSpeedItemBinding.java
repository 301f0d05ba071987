/*
 * Binding for a single-TextView layout: the root is the only view held, and getRoot returns it as
 * a TextView.
 */
package com.velvoto.crucio.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PopupVideoSpeedItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  private PopupVideoSpeedItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
