/*
 * Holds the FrameLayout root given to its private constructor and returns it through getRoot; this
 * binding stores no child view in a field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.cornerlayout.CornerLinearLayout;

public final class PopupGiftCountLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private PopupGiftCountLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout layoutCustomCountTip, @NonNull ScrollView scrollView,
      @NonNull CornerLinearLayout secondaryLayout) {
    this.rootView = rootView;
  }

  /**
   * Returns the stored root reference, with no lookup and no new view.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
