/*
 * Keeps the FrameLayout root of a story session item for getRoot; the private constructor stores
 * only the root of the three views it receives.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemPugcStorySessionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private ItemPugcStorySessionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView titleView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
