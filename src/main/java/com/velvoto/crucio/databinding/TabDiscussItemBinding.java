/*
 * Holds a RelativeLayout root with a count TextView and a title TextView. Both children share a
 * type, so the private constructor's argument order, countView then titleView, is the only thing
 * keeping them apart.
 */
package com.velvoto.crucio.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TabDiscussItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView titleView;

  private TabDiscussItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView countView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.countView = countView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
