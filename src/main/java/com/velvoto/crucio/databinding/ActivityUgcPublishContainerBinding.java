/*
 * Binds a layout whose root is a FragmentContainerView; only that root is stored, and getRoot
 * returns it to satisfy ViewBinding.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityUgcPublishContainerBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  private ActivityUgcPublishContainerBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView containerView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
