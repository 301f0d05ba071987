/*
 * Wraps the RelativeLayout root passed to the private constructor and returns it from getRoot;
 * this binding stores no other view.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateImageView;

public final class TabStoryDetailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  private TabStoryDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull SkyStateImageView buttonBack, @NonNull TextView titleTextView,
      @NonNull TextView tvOptionIndex) {
    this.rootView = rootView;
  }

  /**
   * Returns that same root reference on every call.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
