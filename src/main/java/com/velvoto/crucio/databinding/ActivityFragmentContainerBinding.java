/*
 * Wraps the fragment container layout, whose root is itself the FragmentContainerView, so the root
 * and the container field point at the same object. inflate builds the layout without a parent and
 * passes it to bind. bind only casts the view and does no id lookups, so it never returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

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

  public static ActivityFragmentContainerBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the new view gets no layout params from a parent
    // until a caller adds it somewhere.
    View root = inflater.inflate(R.layout.activity_fragment_container, null, false);
    return bind(root);
  }

  public static ActivityFragmentContainerBinding bind(View view) {
    // The cast throws ClassCastException when the given view is not a FragmentContainerView.
    FragmentContainerView container = (FragmentContainerView) view;

    return new ActivityFragmentContainerBinding(container, container);
  }

  /** Callers read container under the name fragmentContainer. */
  public FragmentContainerView getFragmentContainer() {
    return container;
  }
}
