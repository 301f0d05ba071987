/*
 * Wraps one CornerFrameLayout as the binding's root and returns it from getRoot, with no child
 * lookups.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.cornerlayout.CornerFrameLayout;

public final class FragmentWebviewDialogBinding implements ViewBinding {
  @NonNull
  public final CornerFrameLayout a;

  private FragmentWebviewDialogBinding(@NonNull CornerFrameLayout a,
      @NonNull CornerFrameLayout b) {
    this.a = a;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return a;
  }
}
