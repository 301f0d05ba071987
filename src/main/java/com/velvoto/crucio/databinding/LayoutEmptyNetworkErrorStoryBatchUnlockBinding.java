/*
 * Exposes a FrameLayout root as a ViewBinding. The binding offers no child fields, and getRoot
 * returns the constructor's view.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LayoutEmptyNetworkErrorStoryBatchUnlockBinding implements ViewBinding {
  public final FrameLayout rootView;

  private LayoutEmptyNetworkErrorStoryBatchUnlockBinding(FrameLayout rootView,
      TextView textView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
