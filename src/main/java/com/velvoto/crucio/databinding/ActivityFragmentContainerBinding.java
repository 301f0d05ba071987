package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * The layout has one view, and that view is its own container, so rootView and container refer to
 * the same object.
 */
public final class ActivityFragmentContainerBinding implements ViewBinding {
  public final FragmentContainerView rootView;

  public final FragmentContainerView container;

  private ActivityFragmentContainerBinding(FragmentContainerView rootView,
      FragmentContainerView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Does no child lookup and never returns null; it throws if view is not a FragmentContainerView.
   */
  public static ActivityFragmentContainerBinding bind(View view) {
    FragmentContainerView container = (FragmentContainerView) view;

    return new ActivityFragmentContainerBinding(container, container);
  }
}
