/*
 * Holds only the FrameLayout root of a success screen; no child views are referenced, so callers
 * have just getRoot.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentDonateSuccessBinding implements ViewBinding {
  private final FrameLayout root;

  private FragmentDonateSuccessBinding(FrameLayout root) {
    this.root = root;
  }

  @Override
  public FrameLayout getRoot() {
    return this.root;
  }

}
