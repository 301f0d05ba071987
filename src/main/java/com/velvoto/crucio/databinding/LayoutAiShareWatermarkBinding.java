/*
 * Exposes a LinearLayout root as a ViewBinding for a layout that needs no child references.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutAiShareWatermarkBinding implements ViewBinding {
  public final LinearLayout rootView;

  private LayoutAiShareWatermarkBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Wraps a view that is already inflated instead of inflating one; a non-LinearLayout argument
   * makes the cast throw.
   */
  public static LayoutAiShareWatermarkBinding bind(View rootView) {
    return new LayoutAiShareWatermarkBinding((LinearLayout) rootView);
  }
}
