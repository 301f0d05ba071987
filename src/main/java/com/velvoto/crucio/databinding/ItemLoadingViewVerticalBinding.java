/*
 * Binds the vertical loading layout, whose root is a FrameLayout. The constructor takes the root
 * with a LoadingView and a TextView, and getRoot returns the stored root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.loading.LoadingView;

public final class ItemLoadingViewVerticalBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private ItemLoadingViewVerticalBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingView iconView, @NonNull TextView msgView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
