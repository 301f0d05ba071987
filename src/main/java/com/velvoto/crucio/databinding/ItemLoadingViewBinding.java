/*
 * Binds a loading layout whose root is a FrameLayout; the private constructor keeps that root as
 * the only field, and getRoot returns it unchanged as a View.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.loading.LoadingView;

public final class ItemLoadingViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private ItemLoadingViewBinding(@NonNull FrameLayout rootView, @NonNull LoadingView iconView,
      @NonNull TextView msgView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
