/*
 * Stores the FrameLayout root passed to its private constructor and exposes it through getRoot;
 * this binding holds no child view in a field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewstubScreenRecordBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private ViewstubScreenRecordBinding(@NonNull FrameLayout rootView,
      @NonNull TextView buttonStart, @NonNull ImageView buttonStop, @NonNull TextView buttonTimer,
      @NonNull LinearLayout widgetButton) {
    this.rootView = rootView;
  }

  /**
   * Returns the same FrameLayout reference each time it is called.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
